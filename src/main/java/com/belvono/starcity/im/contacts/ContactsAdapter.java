/*
 * RecyclerView adapter for the friend list: setContacts replaces the backing list and redraws
 * every row, each row shows a user's Name, and each click goes through a per-row
 * ContactClickHandler to notifyClick and then to the listener given to the constructor.
 */
package com.belvono.starcity.im.contacts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.model.User;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter {
    private ContactsFragment.ContactClickListener listener;
    /**
     * Null until setContacts runs; getItemCount then reports 0, so no row is bound.
     */
    private List<User> contacts;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContact( (ContactViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    public ContactsAdapter(ContactsFragment.ContactClickListener listener) {
        this.listener = listener;
    }

    public void setContacts(List<User> contacts) {
        this.contacts = contacts;
        this.notifyDataSetChanged();
    }

    public ContactsAdapter.ContactViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item layout's XML layout params are not applied
        // against the RecyclerView.
        return new ContactsAdapter.ContactViewHolder(View.inflate(parent.getContext(), R.layout.adapter_contact_item, null));
    }

    public void bindContact(ContactViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so contacts is non-null here.
        User user = contacts.get(position);
        holder.nameView.setText(user.Name);
        // Each bind installs a fresh listener, replacing the one left from the row's previous
        // position.
        holder.itemView.setOnClickListener(ContactClickHandler.create(this, user));
    }

    void notifyClick(User user, View v) {
        listener.onContactClick(user);
    }

    @Override
    public int getItemCount() {
        return this.contacts == null ? 0 : this.contacts.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public ContactViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.name);
        }
    }
}
