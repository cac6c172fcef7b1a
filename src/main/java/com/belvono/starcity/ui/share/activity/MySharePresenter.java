/*
 * Builds a paged list of recent chat peers for a share screen from the messenger's dialog storage,
 * and filters that list by keyword. Each load reads up to 100 dialog records after the current
 * sort key. It then resolves each peer from the cached IM user info, or, before that cache is
 * initialized, through a server request that also fills the cache. Results build up in
 * mFullRecentUserList, which a first-page result clears, and the whole list goes to the view. The
 * isLoading and isLastPage flags block overlapping or exhausted loads, and mLastSortKey carries
 * the paging cursor between calls.
 */
package com.belvono.starcity.ui.share.activity;

import android.content.Context;
import android.text.TextUtils;

import com.belvono.starcity.im.ChatCodes;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.cache.UserRelationManager;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.DcInfo;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.local.share.PeerInterface;
import com.belvono.starcity.model.request.UpdateUserInfoRequest;
import com.sina.weibo.sdk.register.mobile.PinyinUtils;

import im.actor.core.AndroidMessenger;
import im.actor.runtime.storage.ListEngineRecord;
import im.actor.runtime.storage.ListStorage;
import im.actor.runtime.storage.ListStorageDisplayEx;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.IMUserInfo;
import im.actor.sdk.util.IMUserUpdateContext;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

class MySharePresenter implements MyShareContract.Presenter {
    /**
     * Page size passed to every loadForward call.
     */
    private static final int LOAD_LIMIT = 100;

    /**
     * Peers from every page loaded so far; the view is always given this whole list, not just the
     * newest page.
     */
    private List<PeerInterface> mFullRecentUserList = new ArrayList<>();

    /**
     * Smallest dialog order seen so far, used as the loadForward cursor; null means load from the
     * head.
     */
    private Long mLastSortKey;
    /**
     * Set once storage returns no records and never cleared here, so every later call, including a
     * first-page call, returns early.
     */
    private boolean isLastPage;
    /**
     * Set just before the asynchronous chain starts and cleared in both its success and error
     * callbacks.
     */
    private boolean isLoading;

    private PinyinUtils mPinyinUtils;

    private MyShareContract.View mShareView;

    MySharePresenter(MyShareContract.View shareView) {
        mShareView = shareView;

        // The view is cast to Context, so the view object must also be a Context or this throws
        // ClassCastException.
        mPinyinUtils = PinyinUtils.getInstance((Context)shareView);
    }

    @Override
    public void start() {
        // Zero marks a first-page load.
        getRecentUserIdList(0);
    }

    @Override
    public void getRecentUserIdList(int limit) {
        User user = UserCache.getInstance().getUser();
        // Returns without updating the view, so a call made while a page is loading is dropped,
        // not queued.
        if (user == null || isLoading || isLastPage) return;

        // The limit value only picks first page or next page; the page size is always LOAD_LIMIT.
        boolean isFirstPage = limit == 0;
        if (isFirstPage) {
            // 从头部加载数据
            mLastSortKey = null;
        }

        // 获取聊天记录中的id列表
        // 如果已有Uid -> Name/Avatar
        AndroidMessenger messenger = ActorSDKMessenger.messenger();
        // Without a logged-in messenger the view still gets the current, possibly empty, list.
        if (messenger == null || !messenger.isLoggedIn()) {
            mShareView.showRecentUserList(mFullRecentUserList);
            return;
        }

        ListStorage listStorage = messenger.getDialogStorage();
        if (listStorage == null || !(listStorage instanceof ListStorageDisplayEx)) {
            mShareView.showRecentUserList(mFullRecentUserList);
            return;
        }

        ListStorageDisplayEx dialogStorage = (ListStorageDisplayEx)listStorage;
        List<ListEngineRecord> uidList  = dialogStorage.loadForward(mLastSortKey, LOAD_LIMIT);

        if (uidList == null || uidList.isEmpty()) {
            // 已加载完所有数据
            isLastPage = true;
            mShareView.showRecentUserList(mFullRecentUserList);
            return;
        }

        IMUserUpdateContext userUpdateContext = IMUserUpdateContext.getInstance();
        UserRelationManager userRelationManager = UserRelationManager.getInstance();

        // Set only after the synchronous early returns, so those returns cannot leave the flag
        // stuck at true.
        isLoading = true;

        if (userUpdateContext.isInit()) {
            // im info 已经获取过了
            Observable.from(uidList)
                    .compose(RxSchedulers.ioMainTransformer())
                    .doOnNext(listItem -> {
                        if (listItem == null) return;

                        // The cursor keeps the minimum order. For example, orders 500, 480 and 470
                        // leave 470 for the next page. Records the filter below drops still move
                        // the cursor.
                        long key = listItem.getOrder();
                        if (mLastSortKey == null || key < mLastSortKey) {
                            mLastSortKey = key;
                        }
                    })
                    .filter(listItem -> {
                        if (listItem == null) return false;

                        int uid = (int)listItem.getKey();
                        // Dialog keys below MIN_USER_ID are skipped and not treated as users.
                        if (uid < ChatCodes.MIN_USER_ID) return false;

                        IMUserInfo userInfo = userUpdateContext.get(uid);
                        if (userInfo != null) {
                            // Keeps friends, and any peer whose DC chat state is 1.
                            if (userInfo.IsFriend || userRelationManager.getDcChatState(uid) == 1) {
                                return true;
                            }
                        }

                        return false;
                    })
                    .map(listItem -> {
                        int uid = (int)listItem.getKey();
                        IMUserInfo userInfo = userUpdateContext.get(uid);
                        // userInfo is non-null here because the filter drops records that have no
                        // cached info.
                        return new User(uid, userInfo.name, userInfo.gender, userInfo.avatar);
                    })
                    .toList()
                    .subscribe(userList -> {
                        if (isFirstPage) {
                            mFullRecentUserList.clear();
                        }
                        mFullRecentUserList.addAll(userList);
                        mShareView.showRecentUserList(mFullRecentUserList);

                        isLoading = false;
                    }, error -> {
                        isLoading = false;
                        error.printStackTrace();
                    });
        } else {
            // Saved so the error callback can rewind the cursor, letting a retry load the same
            // page again.
            final Long previousSortKey = mLastSortKey;
            Observable.from(uidList)
                    .doOnNext(listItem -> {
                        long key = listItem.getOrder();
                        if (mLastSortKey == null || key < mLastSortKey) {
                            mLastSortKey = key;
                        }
                    })
                    .map(listItem -> (int)listItem.getKey())
                    .toList()
                    .flatMap(userIds -> {
                        UpdateUserInfoRequest request = new UpdateUserInfoRequest(userIds);
                        return ApiClient.getService().updateIMUserInfo(request);
                    })
                    .flatMap(updateUserInfoResponse -> Observable.from(updateUserInfoResponse.ResidentInfoList))
                    .compose(RxSchedulers.<User>ioMainTransformer())
                    .doOnNext(userInfo -> {
                        // The note becomes "isReceiver:" or "isSender:" followed by the expire
                        // time, depending on which side of the DC record the current uid is on. It
                        // stays null when the uid is neither.
                        String note = null;
                        DcInfo dcInfo = userInfo.DCInfo;
                        if (dcInfo != null) {
                            int userId = ActorSDKMessenger.myUid();
                            if (userId == dcInfo.getReceiverID()) {
                                note = "isReceiver:";
                            } else if (userId == dcInfo.getSenderID()) {
                                note = "isSender:";
                            }

                            String expireTime = dcInfo.getExpireTime();
                            if (note != null && !TextUtils.isEmpty(expireTime)) {
                                note = note + expireTime;
                            }
                        }

                        IMUserInfo imUserInfo = new IMUserInfo(userInfo.Name, userInfo.AvatarURL,
                                note,
                                userInfo.IsFriend,
                                userInfo.IsFollowed,
                                userInfo.InBlackList,
                                userInfo.ChatMode == 1 ? true : false,
                                userInfo.Gender,
                                userInfo.Horoscope);
                        // Every returned user is cached, including users the next filter drops.
                        IMUserUpdateContext.getInstance().add(userInfo.Id, imUserInfo);
                    })
                    .filter(userInfo -> {
                        if (userInfo.Id < ChatCodes.MIN_USER_ID) return false;

                        // The ternary binds looser than the ORs, so a peer is kept if it is a
                        // friend, or chatEveryone() is true, or the current user's ChatMode is 1.
                        return userInfo.IsFriend ||
                                userInfo.chatEveryone() ||
                                user.ChatMode == 1 ? true : false;
                    })
                    .toList()
                    .subscribe(recentUserList -> {
                        // Marks the cache initialized, so later pages take the cached branch with
                        // no server call.
                        userUpdateContext.updateInitState();

                        if (isFirstPage) {
                            mFullRecentUserList.clear();
                        }
                        mFullRecentUserList.addAll(recentUserList);
                        mShareView.showRecentUserList(mFullRecentUserList);

                        isLoading = false;
                    }, error -> {
                        isLoading = false;
                        // Restores the cursor saved before this page, undoing the doOnNext
                        // updates.
                        mLastSortKey = previousSortKey;

                        error.printStackTrace();
                    });
        }
    }

    @Override
    public void showFullRecentUserList() {
        // Shows the full accumulated list again, for example after a search is cleared.
        mShareView.showRecentUserList(mFullRecentUserList);
    }

    @Override
    public void searchRecentUserListWithKeyWords(String keyWords) {
        // With nothing loaded yet, the view gets no search result at all.
        if (mFullRecentUserList.isEmpty()) return;

        // Filters a snapshot, so page loads that change mFullRecentUserList meanwhile do not
        // affect this search.
        Observable.from(new ArrayList<>(mFullRecentUserList))
                .filter(peer -> {
                    // Only the name is lowercased; keyWords is matched exactly as passed.
                    String userName = peer.getName().toLowerCase();
                    if (userName.contains(keyWords)) return true;

                    // Falls back to the pinyin of the lowercased name when the name itself does
                    // not contain the keywords.
                    String pinyin = mPinyinUtils.getPinyin(userName);
                    return pinyin.contains(keyWords);
                })
                .compose(RxSchedulers.ioMainTransformer())
                .toList()
                .subscribe(recentUserList -> {
                    mShareView.showSearchResult(recentUserList);
                }, error -> {
                    error.printStackTrace();
                });
    }
}
