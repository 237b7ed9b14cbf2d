/*
 * Hosts three wheel pickers for beat division, tempo and bar count, plus start and stop tabs, and
 * drives the shared MetronomePlayer singleton from them. initView inflates the layout, fills the
 * label lists through initData, binds each wheel to a StringWheelAdapter and sets its default
 * position. While a wheel turns, only the highlighted label changes. When scrolling finishes, or
 * start is tapped, applySelection reads all three wheels and passes rhythm, division and bpm to
 * the player. The two tabs act as a toggle, and only the selected one responds to a tap.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.views.view_common.wheelcustomviews.AbstractWheelTextAdapter;
import com.dorlelor.views.view_common.wheelcustomviews.OnWheelChangedListener;
import com.dorlelor.views.view_common.wheelcustomviews.OnWheelScrollListener;
import com.dorlelor.views.view_common.wheelcustomviews.WheelView;
import com.talvalio.book.genpulianxi.PractiseView;
import com.talvalio.book.genpulianxi.audio.MetronomePlayer;

import java.util.ArrayList;

import org.cocos2dx.lib.R;

public class FollowTimePractiseJiePaiQiControl extends LinearLayout {
	private Context context;
	private PractiseView listener;
	
	private LinearLayout wheelContainer;
	private WheelView divisionWheel, bpmWheel, barWheel;
	private TextView tabStart, tabStop;
	StringWheelAdapter divisionAdapter, bpmAdapter, barAdapter;
	/**
	 * Sizes for the centred item and for the rest; every adapter gets them, and setTextViewStyle
	 * applies them again.
	 */
	int selectedTextSize = 12, normalTextSize = 8;	

	private ArrayList<String> divisionNames = new ArrayList<String>();
	/**
	 * Parallel to divisionNames: the name at an index maps to the division value at that same
	 * index.
	 */
	private int[] divisionValues = new int[4];
	private ArrayList<String> bpmNames = new ArrayList<String>();
	/**
	 * Sized for 91 entries, one for each tempo label from 30 to 120.
	 */
	private int[] bpmValues = new int[90+1];
	private ArrayList<String> barNames = new ArrayList<String>();
	/**
	 * Sized for 13 entries, the bar labels 0 through 12.
	 */
	private int[] barValues = new int[12+1];
	
	public FollowTimePractiseJiePaiQiControl(Context context) {
		super(context);
		initView(context);
	}

	public FollowTimePractiseJiePaiQiControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
    }
	
	/**
	 * The lists are cleared first so that repeated calls do not append duplicate labels.
	 */
	private void initData() {
		divisionNames.clear();
		bpmNames.clear();
		barNames.clear();
		//分拍列表
		for (int i = 0; i < divisionValues.length; i++) {
			if(i==0){
				divisionNames.add("三连音");
				divisionValues[i] = 12;
			}else if(i==1){
				divisionNames.add("四分");
				divisionValues[i] = 4;
			}else if(i==2){
				divisionNames.add("八分");
				divisionValues[i] = 8;
			}else if(i==3){
				divisionNames.add("十六分");
				divisionValues[i] = 16;
			}
		}
		//bpm列表
		for (int i = 0; i < bpmValues.length; i++) {
			// Labels run 30, 31 up to 120, so the label at index i is 30 plus i. applySelection
			// parses the label text rather than reading this array.
			bpmValues[0] = 30+i;
			bpmNames.add(bpmValues[0]+"");
		}
		//小节数列表
		for (int i = 0; i < barValues.length; i++) {
			// Bar labels run 0 to 12, so each index equals the bar count it shows.
			barValues[0] = 0+i;
			barNames.add(barValues[0]+"");
		}
	}

	/**
	 * Returns the position of the first name equal to str. When nothing matches it falls back to
	 * 0, which in the division list is the entry with value 12.
	 */
	private int indexOfValue(String str, ArrayList<String> ArrayList) {
		int index = 0;
		for (String temp : ArrayList) {
			if (CommonUtils.isEqualOrBothEmpty(str, temp)) {
				return index;
			}
			index++;
		}
		return 0;
	}
	
	private void initView(Context context){
		this.context = context;
		// Inflates into this layout itself, so the views found below are children of this control.
		View rootView = LayoutInflater.from(context).inflate(R.layout.view_practise_jiepaiqi, this, true);

		wheelContainer = (LinearLayout)rootView.findViewById(R.id.wheelContainer);
		divisionWheel = (WheelView)rootView.findViewById(R.id.divisionWheel);
		bpmWheel = (WheelView)rootView.findViewById(R.id.bpmWheel);
		barWheel = (WheelView)rootView.findViewById(R.id.barWheel);

		tabStart = (TextView)rootView.findViewById(R.id.tabStart);
		tabStop = (TextView)rootView.findViewById(R.id.tabStop);

		// Start begins selected and stop does not; the click handlers use this state to decide
		// which tab may act.
		tabStart.setSelected(true);
		tabStop.setSelected(false);

		initData();
		//分拍列表
		divisionAdapter = new StringWheelAdapter(context, divisionNames, 1, selectedTextSize, normalTextSize);
		divisionWheel.setVisibleItems(5);
		divisionWheel.setViewAdapter(divisionAdapter);
		// Default division is index 1, the entry with value 4, matching the current index given to
		// the adapter above.
		divisionWheel.setCurrentItem(1);
		setTextViewStyle(divisionNames.get(1), divisionAdapter);
		divisionWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only the highlighted label is updated while the wheel moves; the metronome is
				// left alone.
				int curPosition = divisionWheel.getCurrentItem();
				String value = divisionAdapter.getItemText(curPosition).toString();
				setTextViewStyle(value, divisionAdapter);
			}
		});

		divisionWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				int curPosition = divisionWheel.getCurrentItem();
				String value = divisionAdapter.getItemText(curPosition).toString();
				setTextViewStyle(value, divisionAdapter);
				// Settings reach the player only after the wheel comes to rest, so a fling does
				// not reset the metronome at every step.
				applySelection();
			}
		});
		//bpm列表
		bpmAdapter = new StringWheelAdapter(context, bpmNames, 50, selectedTextSize, normalTextSize);
		bpmWheel.setVisibleItems(5);
		bpmWheel.setViewAdapter(bpmAdapter);
		// Index 50 holds the label 80.
		bpmWheel.setCurrentItem(50);
		setTextViewStyle(bpmNames.get(50), bpmAdapter);
		bpmWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int curPosition = bpmWheel.getCurrentItem();
				String value = bpmAdapter.getItemText(curPosition).toString();
				setTextViewStyle(value, bpmAdapter);
			}
		});
		bpmWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) { }
			@Override
			public void onScrollingFinished(WheelView wheel) {
				int curPosition = bpmWheel.getCurrentItem();
				String value = bpmAdapter.getItemText(curPosition).toString();
				setTextViewStyle(value, bpmAdapter);
				applySelection();
			}
		});
		
		//小节列表
		barAdapter = new StringWheelAdapter(context, barNames, 4, selectedTextSize, normalTextSize);
		barWheel.setVisibleItems(5);
		barWheel.setViewAdapter(barAdapter);
		// Index 4 holds a bar count of 4.
		barWheel.setCurrentItem(4);
		setTextViewStyle(barNames.get(4), barAdapter);
		barWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int curPosition = barWheel.getCurrentItem();
				String value = barAdapter.getItemText(curPosition).toString();
				setTextViewStyle(value, barAdapter);
			}
		});
		barWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {	}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				int curPosition = barWheel.getCurrentItem();
				String value = barAdapter.getItemText(curPosition).toString();
				setTextViewStyle(value, barAdapter);
				applySelection();
			}
		});
		//开始、停止
		tabStart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Start works only while it is the selected tab. After a start it stays deselected
				// until stop is tapped or resetTabs is called.
				if (!tabStart.isSelected()) {
					return;
				}
				setSelect(false);
				// Settings are passed before playback begins, so the player starts with the
				// current wheel values; the control then hides itself.
				applySelection();
				//开启节拍器
				MetronomePlayer.getInstance().startPlaying("");
				setDismissView();
			}
		});
		tabStop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!tabStop.isSelected()) {
					return;
				}
				// Hands the selection back to start. The next start sets the rhythm again before
				// playing.
				setSelect(true);
				//关闭节拍器
				MetronomePlayer.getInstance().release();
			}
		});
	}
	
	private void applySelection() {
		int curPosition = divisionWheel.getCurrentItem();
		String value = divisionAdapter.getItemText(curPosition).toString();
		// Division is looked up by name because the adapter returns label text, not the value.
		int division = divisionValues[indexOfValue(value, divisionNames)];
		
		curPosition = bpmWheel.getCurrentItem();
		value = bpmAdapter.getItemText(curPosition).toString();
		// Tempo is read from the label text, e.g. index 50 gives "80" and so 80.
		int bpm = CommonUtils.parseIntegerSafe(value);
		
		curPosition = barWheel.getCurrentItem();
		value = barAdapter.getItemText(curPosition).toString();
		int bar = CommonUtils.parseIntegerSafe(value);
		int rhythm = bar;
		// division/4 is integer division: 12 gives 3, 4 gives 1, 8 gives 2 and 16 gives 4. All of
		// these are above 0, so rhythm becomes bar times that factor; e.g. 4 bars at division 8
		// give a rhythm of 8.
		if(division/4>0){
			rhythm = bar*(division/4);
		}
		//设置节拍器
		MetronomePlayer.getInstance().setRhythm(rhythm, division, bpm);
	}
	
	//停止节拍器
	public void stopPractice(){
		MetronomePlayer.getInstance().release();
	}
	
	/**
	 * Restores the initial tab state and also stops playback.
	 */
	public void resetTabs() {
		tabStart.setSelected(true);
		tabStop.setSelected(false);
		//关闭节拍器
		MetronomePlayer.getInstance().release();
	}
	
	public void setDismissView(){
		setVisibility(View.GONE);
	}

	public void setFollowTimePractiseControlListener(PractiseView listener){
		this.listener = listener;
	}
	
	public void setSelect(boolean isStartSelect) {
		if (isStartSelect) {
			tabStart.setSelected(true);
			tabStop.setSelected(false);
		}else{
			tabStart.setSelected(false);
			tabStop.setSelected(true);
		}
	}
	
	/**
	 * Wraps a list of strings for a WheelView. The list is held by reference, so later changes to
	 * it show up in the wheel.
	 */
	private class StringWheelAdapter extends AbstractWheelTextAdapter {
		ArrayList<String> items;
		
		protected StringWheelAdapter(Context context, ArrayList<String> items, int current, int currentTextSize, int normalTextSize) {
			super(context, R.layout.view_sigh_wheel, R.id.tempValue, current, currentTextSize, normalTextSize);
			this.items = items;
		}
		
		@Override
		public int getItemsCount() {
			return items.size();
		}
		
		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			return super.getItem(index, convertView, parent);
		}
		
		@Override
		protected CharSequence getItemText(int index) {
			// The returned text is what applySelection parses and what setTextViewStyle compares
			// against.
			return "" + items.get(index);
		}
	}
	
	/**
	 * Compares each item view's text with value: a match gets the selected size and white color,
	 * and every other view gets the normal size and gray. Only the views returned by getItemViews
	 * are touched, and each one must be a TextView for the cast to succeed.
	 */
	public void setTextViewStyle(String value,
			StringWheelAdapter wheelAdapter) {
		ArrayList<View> arrayList = wheelAdapter.getItemViews();
		final int length = arrayList.size();
		for (int i = 0; i < length; i++) {
			TextView textView = (TextView) arrayList.get(i);
			if (value.equals(textView.getText().toString())) {
				textView.setTextSize(selectedTextSize);
				textView.setTextColor(context.getResources().getColor(
						R.color.app_white));
			} else {
				textView.setTextSize(normalTextSize);
				textView.setTextColor(context.getResources().getColor(
						R.color.gray_f9));
			}
		}
	}

}
