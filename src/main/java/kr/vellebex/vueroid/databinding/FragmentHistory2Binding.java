/*
 * Holds typed references to the views of the fragment_history2 layout, plus one bindable
 * HistoryFragment2 variable, and offers static factories that inflate or bind that layout. Each
 * inflate overload goes through ViewDataBinding.inflateInternal with R.layout.fragment_history2,
 * and each bind overload goes through ViewDataBinding.bind, so every path uses the same layout id.
 * The concrete object returned is a subclass that passes the found views into the protected
 * constructor and implements setActivity. After that, callers read the public view fields directly
 * and hand the fragment in through setActivity, which the subclass turns into click listeners.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.ui.HistoryFragment2;

public abstract class FragmentHistory2Binding extends ViewDataBinding {
    @NonNull
    public final LinearLayout btnUnitChange;
    @NonNull
    public final BarChart historyChart;
    @NonNull
    public final TextView historyChartUnit;
    @NonNull
    public final TextView historyChartValue01;
    @NonNull
    public final TextView historyChartValue02;
    @NonNull
    public final TextView historyChartValue03;
    @NonNull
    public final TextView historyContentMsg01;
    @NonNull
    public final TextView historyContentMsg01Title;
    @NonNull
    public final TextView historyContentMsg0201;
    @NonNull
    public final TextView historyContentMsg0202;
    @NonNull
    public final TextView historyContentMsg0301;
    @NonNull
    public final TextView historyContentMsg0302;
    @NonNull
    public final TextView historyContentMsg0303;
    @NonNull
    public final TextView historyContentMsg0401;
    @NonNull
    public final TextView historyContentMsg0402;
    @NonNull
    public final ImageView historyDateBackward;
    @NonNull
    public final RelativeLayout historyDateBackwardLayout;
    @NonNull
    public final ImageView historyDateForward;
    @NonNull
    public final RelativeLayout historyDateForwardLayout;
    @NonNull
    public final TextView historyDateTxt;
    @NonNull
    public final RelativeLayout historyDay;
    @NonNull
    public final TextView historyLastHistoryTxt;
    @NonNull
    public final RelativeLayout historyMonths;
    @NonNull
    public final CardView historySearchType01Cardview;
    @NonNull
    public final TextView historySearchType01ContentTitle;
    @NonNull
    public final CardView historySearchType02Cardview;
    @NonNull
    public final TextView historySearchType02ContentTitle;
    @NonNull
    public final CardView historySearchType03Cardview;
    @NonNull
    public final TextView historySearchType03ContentTitle;
    @NonNull
    public final CardView historySearchType04Cardview;
    @NonNull
    public final TextView historySearchType04ContentTitle;
    @NonNull
    public final RelativeLayout historyWeek;
    @NonNull
    public final RelativeLayout historyYear;
    @NonNull
    public final ImageView ivBackTitle;
    @NonNull
    public final ImageView ivBtnMap;
    @NonNull
    public final TextView subTitle2;
    @NonNull
    public final TextView subTitle3;
    @NonNull
    public final TextView subTitle4;
    @NonNull
    public final TextView subTitle5;
    @NonNull
    public final TextView subTitle6;
    @NonNull
    public final TextView subTitle7;
    @NonNull
    public final TextView subTitle8;
    @NonNull
    public final TextView textNoData;
    @NonNull
    public final TextView tvUnitChange;
    @Bindable
    protected HistoryFragment2 mActivity;

    /**
     * The parameter order is a contract with the subclass, which casts entries of its view array
     * in exactly this sequence; swapping two parameters of the same type would compile but bind
     * the wrong views. _localFieldCount tells ViewDataBinding how many observable fields it must
     * track.
     */
    protected FragmentHistory2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout btnUnitChange, BarChart historyChart, TextView historyChartUnit,
        TextView historyChartValue01, TextView historyChartValue02, TextView historyChartValue03,
        TextView historyContentMsg01, TextView historyContentMsg01Title,
        TextView historyContentMsg0201, TextView historyContentMsg0202,
        TextView historyContentMsg0301, TextView historyContentMsg0302,
        TextView historyContentMsg0303, TextView historyContentMsg0401,
        TextView historyContentMsg0402, ImageView historyDateBackward,
        RelativeLayout historyDateBackwardLayout, ImageView historyDateForward,
        RelativeLayout historyDateForwardLayout, TextView historyDateTxt, RelativeLayout historyDay,
        TextView historyLastHistoryTxt, RelativeLayout historyMonths,
        CardView historySearchType01Cardview, TextView historySearchType01ContentTitle,
        CardView historySearchType02Cardview, TextView historySearchType02ContentTitle,
        CardView historySearchType03Cardview, TextView historySearchType03ContentTitle,
        CardView historySearchType04Cardview, TextView historySearchType04ContentTitle,
        RelativeLayout historyWeek, RelativeLayout historyYear, ImageView ivBackTitle,
        ImageView ivBtnMap, TextView subTitle2, TextView subTitle3, TextView subTitle4,
        TextView subTitle5, TextView subTitle6, TextView subTitle7, TextView subTitle8,
        TextView textNoData, TextView tvUnitChange) {
        // Java requires the superclass constructor first, so ViewDataBinding is set up with the
        // component, root and field count before any view reference is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnUnitChange = btnUnitChange;
        this.historyChart = historyChart;
        this.historyChartUnit = historyChartUnit;
        this.historyChartValue01 = historyChartValue01;
        this.historyChartValue02 = historyChartValue02;
        this.historyChartValue03 = historyChartValue03;
        this.historyContentMsg01 = historyContentMsg01;
        this.historyContentMsg01Title = historyContentMsg01Title;
        this.historyContentMsg0201 = historyContentMsg0201;
        this.historyContentMsg0202 = historyContentMsg0202;
        this.historyContentMsg0301 = historyContentMsg0301;
        this.historyContentMsg0302 = historyContentMsg0302;
        this.historyContentMsg0303 = historyContentMsg0303;
        this.historyContentMsg0401 = historyContentMsg0401;
        this.historyContentMsg0402 = historyContentMsg0402;
        this.historyDateBackward = historyDateBackward;
        this.historyDateBackwardLayout = historyDateBackwardLayout;
        this.historyDateForward = historyDateForward;
        this.historyDateForwardLayout = historyDateForwardLayout;
        this.historyDateTxt = historyDateTxt;
        this.historyDay = historyDay;
        this.historyLastHistoryTxt = historyLastHistoryTxt;
        this.historyMonths = historyMonths;
        this.historySearchType01Cardview = historySearchType01Cardview;
        this.historySearchType01ContentTitle = historySearchType01ContentTitle;
        this.historySearchType02Cardview = historySearchType02Cardview;
        this.historySearchType02ContentTitle = historySearchType02ContentTitle;
        this.historySearchType03Cardview = historySearchType03Cardview;
        this.historySearchType03ContentTitle = historySearchType03ContentTitle;
        this.historySearchType04Cardview = historySearchType04Cardview;
        this.historySearchType04ContentTitle = historySearchType04ContentTitle;
        this.historyWeek = historyWeek;
        this.historyYear = historyYear;
        this.ivBackTitle = ivBackTitle;
        this.ivBtnMap = ivBtnMap;
        this.subTitle2 = subTitle2;
        this.subTitle3 = subTitle3;
        this.subTitle4 = subTitle4;
        this.subTitle5 = subTitle5;
        this.subTitle6 = subTitle6;
        this.subTitle7 = subTitle7;
        this.subTitle8 = subTitle8;
        this.textNoData = textNoData;
        this.tvUnitChange = tvUnitChange;
    }

    /**
     * The subclass implementation stores the fragment, marks the binding dirty and schedules a
     * rebind; passing null is allowed and leaves the views without click listeners after the next
     * rebind.
     */
    public abstract void setActivity(@Nullable HistoryFragment2 activity);

    /**
     * Returns whatever was last stored by setActivity, or null if it was never called or was
     * called with null.
     */
    @Nullable
    public HistoryFragment2 getActivity() {
        return mActivity;
    }

    /**
     * Uses the default binding component; when attachToRoot is true the inflated layout is added
     * to root, otherwise root only supplies layout parameters.
     */
    @NonNull
    public static FragmentHistory2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Delegates to inflateInternal with this layout's id, so the returned object is the binding
     * for fragment_history2 regardless of how root and attachToRoot are set.
     */
    @NonNull
    @Deprecated
    public static FragmentHistory2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHistory2Binding>inflateInternal(inflater, R.layout.fragment_history2, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent at all, so the root view gets no layout parameters from a container
     * until it is added somewhere.
     */
    @NonNull
    public static FragmentHistory2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same as the parent-less overload but with an explicit component; root is fixed to null and
     * attachToRoot to false.
     */
    @NonNull
    @Deprecated
    public static FragmentHistory2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentHistory2Binding>inflateInternal(inflater, R.layout.fragment_history2, null, false, component);
    }
    /**
     * For a view already inflated from fragment_history2; it does not inflate anything, it
     * attaches a binding to the existing hierarchy using the default component.
     */
    public static FragmentHistory2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes this layout's id so ViewDataBinding.bind builds the binding for fragment_history2,
     * then casts the result to this type.
     */
    @Deprecated
    public static FragmentHistory2Binding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentHistory2Binding)bind(component, view, R.layout.fragment_history2);
    }
}
