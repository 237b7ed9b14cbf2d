/*
 * Places three equal-width WheelViews in a container and links them through nested lists. The
 * second wheel shows second[a] and the third shows third[a][b], where a and b are the first two
 * wheels' indexes. Any change on the first or second wheel rebuilds the later adapters. Missing,
 * null or short lists give empty wheels.
 */
package com.dorlelor.views.view_common.wheelviews;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Up to three linked wheels in a container: the second shows the list that belongs to the first
 * wheel's item, the third the list that belongs to the first two.
 */
public class WheelLayout<T> {
    private final WheelView[] wheels = new WheelView[3];
    private ArrayList<T> firstData;
    private ArrayList<ArrayList<T>> secondData;
    private ArrayList<ArrayList<ArrayList<T>>> thirdData;

    public WheelLayout(LinearLayout container) {
        for (int i = 0; i < 3; i++) {
            wheels[i] = new WheelView(container.getContext());
            container.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        wheels[0].setOnItemSelectedListener(index -> {
            // The second wheel restarts at its top, while the third keeps its index, clamped to
            // the new list.
            wheels[1].setCurrentItem(0);
            refreshLinked();
        });
        wheels[1].setOnItemSelectedListener(index -> refreshLinked());
    }

    public void setWheelVisibility(boolean first, boolean second, boolean third) {
        wheels[0].setVisibility(first ? View.VISIBLE : View.GONE);
        wheels[1].setVisibility(second ? View.VISIBLE : View.GONE);
        wheels[2].setVisibility(third ? View.VISIBLE : View.GONE);
    }

    /** joinEnd lets the wheels wrap around from the last item to the first. */
    public void setWheelData(ArrayList<T> first, ArrayList<ArrayList<T>> second,
                             ArrayList<ArrayList<ArrayList<T>>> third, boolean joinEnd) {
        firstData = first;
        secondData = second;
        thirdData = third;
        for (WheelView w : wheels) {
            // Set before the adapters, so the setCurrentItem inside setAdapter wraps instead of
            // clamping.
            w.setCyclic(joinEnd);
        }
        wheels[0].setAdapter(new ArrayWheelAdapter<>(first));
        refreshLinked();
    }

    private void refreshLinked() {
        int a = wheels[0].getCurrentItem();
        wheels[1].setAdapter(new ArrayWheelAdapter<>(pick(secondData, a)));
        int b = wheels[1].getCurrentItem();
        List<ArrayList<T>> thirds = pick(thirdData, a);
        // Copied into an ArrayList to match pick's parameter; if third[a] holds 2 lists and b is
        // 5, the wheel gets an empty list.
        wheels[2].setAdapter(new ArrayWheelAdapter<>(thirds.isEmpty() ? Collections.emptyList() : pick(new ArrayList<>(thirds), b)));
    }

    private static <E> List<E> pick(ArrayList<? extends List<E>> lists, int index) {
        return lists != null && index >= 0 && index < lists.size() && lists.get(index) != null
                ? lists.get(index) : Collections.<E>emptyList();
    }

    public void setSelectedPosition(int first, int second, int third) {
        wheels[0].setCurrentItem(first);
        refreshLinked();
        // Each refresh sizes the next wheel before its index is set; otherwise the index would be
        // clamped to the old list.
        wheels[1].setCurrentItem(second);
        refreshLinked();
        wheels[2].setCurrentItem(third);
    }

    /**
     * Returns indexes only, including those of hidden wheels.
     */
    public int[] getSelectedIndexes() {
        return new int[]{wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem()};
    }
}
