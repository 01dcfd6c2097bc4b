/*
 * Renders TimeVO time strings as single-text rows of a recycled list, marking each row's selected
 * state from vo.selected. The optional type given at construction switches to a "region" format
 * that emphasizes the first word.
 */
package kr.vellebex.vueroid.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.util.Utils;
import kr.vellebex.vueroid.vo.TimeVO;

public class TimeListAdapter extends BaseListViewAdapter<ArrayList<TimeVO>> {

    private LayoutInflater mInflater;

    private ArrayList<TimeVO> timeList;

    /**
     * Stays null with the two-argument constructor; only "region" changes how rows are drawn.
     */
    private String type;

    public TimeListAdapter(Context context, ArrayList<TimeVO> list) {
        super(list);
        timeList = list;
        mInflater = LayoutInflater.from(context);
    }

    public TimeListAdapter(Context context, ArrayList<TimeVO> list, String type) {
        super(list);
        timeList = list;
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeVO vo = timeList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_time, parent, false);
            holder = new ViewHolder();
            holder.itemTime = convertView.findViewById(R.id.item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (vo != null) {
            // For "region", the text before the first space is wrapped in bold colored HTML and
            // the rest follows after one space, e.g. "Seoul 09:30" gives bold "Seoul" then
            // "09:30".
            if (!TextUtils.isEmpty(type) && type.equals("region")) {
                int index = vo.time.indexOf(" ");
                holder.itemTime.setText(Utils.fromHtml("<strong><font color='#283278'>" + vo.time.substring(0, index) + "</font></strong> " + vo.time.substring(index + 1, vo.time.length())));
            } else {
                holder.itemTime.setText(vo.time);
            }
            // Set on every bind so a recycled view drops the previous row's selection.
            holder.itemTime.setSelected(vo.selected);
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    private class ViewHolder {
        TextView itemTime;
    }
}
