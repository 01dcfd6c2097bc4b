/*
 * Shows HistoryVO entries as ListView rows, each a name and a checkbox, in a normal mode or an
 * edit mode. The same list goes to the base class, which gives the row count, and to mList, which
 * getView reads by position. setCheckboxVisible switches the mode and asks the ListView to redraw.
 * getView then restyles each row from the mode and the item's selected and layoutSelected values.
 */
package kr.vellebex.vueroid.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.vellebex.data.model.HistoryVO;
import kr.vellebex.vueroid.R;

public class HistoryListAdapter extends BaseListViewAdapter<ArrayList<HistoryVO>> {

    private ArrayList<HistoryVO> mList;
    private LayoutInflater mInflater;
    private boolean flag = false;

    public HistoryListAdapter(Context context, ArrayList<HistoryVO> list) {
        // An ArrayList matches the base's ArrayList<?> constructor, so getCount counts this same
        // list and the positions given to getView stay within mList.
        super(list);
        this.mList = list;

        mInflater = LayoutInflater.from(context);

    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        HistoryVO vo = mList.get(position);
        // Inflates the row and looks up its child views only for a new row; a recycled row brings
        // its ViewHolder in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_history_list, parent, false);
            holder = new ViewHolder();
            holder.itemHistoryLayout = convertView.findViewById(R.id.item_history_layout);
            holder.itemHistoryName = convertView.findViewById(R.id.item_history_name);
            holder.itemHistoryCb = convertView.findViewById(R.id.item_history_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each branch below sets background, text colour and selected state, so a recycled row
        // does not keep the look of the row it showed before; a null item leaves the row as it
        // was.
        if (vo != null) {
            holder.itemHistoryName.setText(vo.name);
            holder.itemHistoryCb.setVisibility(flag ? View.VISIBLE : View.GONE);

                if(flag){
                    //수정 모드일때 배경 색
                    holder.itemHistoryLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    //수정 모드일때 글자 색
                    holder.itemHistoryName.setTextColor(Color.parseColor("#999999"));
                    //기존 체크 값 가져오기
                    holder.itemHistoryCb.setChecked(vo.selected);
                    //스크롤 효과 제거
                    holder.itemHistoryLayout.setSelected(false);
                    holder.itemHistoryName.setSelected(false);
                }else{
                    if(vo.layoutSelected){
                        //true 배경 파랑
                        holder.itemHistoryLayout.setBackgroundColor(Color.parseColor("#1092d0"));
                        //true 글자 색 흰색
                        holder.itemHistoryName.setTextColor(Color.parseColor("#ffffff"));
                    }else{
                        //false 배경 흰색
                        holder.itemHistoryLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                        //false 글자 색 회색
                        holder.itemHistoryName.setTextColor(Color.parseColor("#999999"));
                    }
                    //스크롤 효과 주기
                    holder.itemHistoryLayout.setSelected(vo.layoutSelected);
                    holder.itemHistoryName.setSelected(vo.layoutSelected);
                }

        }
        return convertView;
    }

    /**
     * notifyDataSetChanged makes the ListView call getView again for the visible rows, and that is
     * where the new flag takes effect.
     */
    public void setCheckboxVisible(boolean flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    private class ViewHolder {

        RelativeLayout itemHistoryLayout;
        TextView itemHistoryName;
        CheckBox itemHistoryCb;

    }

}
