/*
 * Pages through a list by building one BaseImageView subclass per item through reflection and
 * handing it the item. Each page object is the view itself, which isViewFromObject compares by
 * identity and destroyItem removes. The subclass must have a public constructor that takes only a
 * Context.
 */
package com.belvono.starcity.ui.common.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.ui.common.image.view.BaseImageView;

import java.lang.reflect.Constructor;
import java.util.List;

public class BaseViewPagerAdapter<T> extends PagerAdapter {

    private Class<? extends BaseImageView<T>> tClass;
    private List<T> list;

    public BaseViewPagerAdapter(List<T> list, Class<? extends BaseImageView<T>> tClass) {
        super();
        this.list = list;
        this.tClass = tClass;
    }


    @Override
    public int getCount() {
        // A null list counts as zero pages, so getItem returns null instead of touching the list.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        Context context = container.getContext();
        T item = getItem(position);
        // If the item is null or the view cannot be built, a blank View is returned without being
        // added to the container. That keeps the pager's page count intact.
        if (item != null) {
            try {
                Constructor constructor = tClass.getConstructor(Context.class);
                BaseImageView<T> imageView = (BaseImageView<T>) constructor.newInstance(context);
                imageView.setData(item);
                view = imageView;
                container.addView(view);
                return view;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        view = new View(context);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public T getItem(int position) {
        // Positions at or past the end give null. For example, with three items, position 3
        // returns null.
        if (position < getCount()) {
            return list.get(position);
        } else {
            return null;
        }
    }
}
