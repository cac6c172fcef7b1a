/*
 * Displays one user as a row with avatar, name and optional signature, and opens that user's
 * profile when the row is clicked. inflateItemView must be called once before bindUser, because it
 * creates the child views that bindUser writes to. After that, bindUser can be called again to
 * reuse the row for another user.
 */
package com.belvono.starcity.ui.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.model.User;
import com.belvono.starcity.util.router.ActivityRouter;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One user row of a relation list: avatar, name and signature. A click opens the user's profile.
 */
public class UserItemView extends FrameLayout implements View.OnClickListener {

    private SimpleDraweeView mUserAvatar;
    private TextView mUserName;
    private TextView mUserDesc;

    private User user;

    public UserItemView(Context context) {
        super(context);
    }

    public void inflateItemView() {
        inflate(getContext(), R.layout.view_item_resident, this);
        mUserAvatar = (SimpleDraweeView) findViewById(R.id.user_avatar);
        mUserName = (TextView) findViewById(R.id.user_name);
        mUserDesc = (TextView) findViewById(R.id.user_desc);
        setOnClickListener(this);
    }

    public void bindUser(User user) {
        this.user = user;
        // An empty or null avatar URL clears the image explicitly, so a reused row does not keep
        // the previous user's avatar.
        if (!TextUtils.isEmpty(user.AvatarURL)) {
            mUserAvatar.setImageURI(user.AvatarURL);
        } else {
            mUserAvatar.setImageURI((String) null);
        }
        mUserName.setText(user.Name);
        mUserDesc.setText(user.SelfDescription);
        mUserDesc.setVisibility(TextUtils.isEmpty(user.SelfDescription) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A click before bindUser does nothing.
        if (user != null) {
            getContext().startActivity(ActivityRouter.getUserProfileIntent(getContext(), user));
        }
    }
}
