package kr.vellebex.vueroid.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 관련 BaseAdapter 를 상속받는 기본 클래스 ==>> 필요에 따라서 좀더 확장하세요. (extends 한 후 사용)
 * - ArrayList 사용할때는 제네릭클래스의 인수값으로 ArrayList 를 넣어주세요.
 */

public abstract class BaseListViewAdapter<T> extends BaseAdapter {

    protected List<T> mList01;
    protected ArrayList<?> mList02;
    /**
     * Set to 0 by the List constructor and 1 by the ArrayList<?> constructor; getCount reads only
     * the list that matches this value.
     */
    int type;

    public BaseListViewAdapter(List<T> list) {
        mList01 = list;
        type = 0;
    }

    public BaseListViewAdapter(ArrayList<?> list) {
        mList02 = list;
        type = 1;
    }


    @Override
    public int getCount() {
        if (type == 0) {
            return mList01 == null ? 0 : mList01.size();
        } else {
            return mList02 == null ? 0 : mList02.size();
        }
    }

    @Override
    public T getItem(int position) {
        // Reads only mList01. A position at or past its size, or an adapter built from an
        // ArrayList<?>, gives null instead of throwing.
        if (mList01 != null && mList01.size() > position)
            return mList01.get(position);
        return null;
    }


}
