/*
 * Shows an album's tracks as a numbered list and opens the player when one is tapped. The host
 * passes the tracks and the playback context through setData. setData caches the channel, ids and
 * source fields, builds the ordered list of track ids and switches between the list and the empty
 * view. A tap sends the chosen track's id, the whole id list and the cached context to
 * ActivityLauncher.openNbmPlayer.
 */
package com.talvalio.music.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalio.ActivityLauncher;
import com.talvalio.music.adapter.MusicTrackAdapter;
import com.dorlelor.views.view_common.BottomDividerDecoration;
import com.melvolor.models.MusicAlbumInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

public class TrackListFragment extends Fragment {

    private Context context;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText1;
    private TextView emptyText2;
    private TextView emptyButton;
    private MusicTrackAdapter adapter;

    /**
     * These fields are set by setData and read at tap time; before setData they hold null and 0.
     */
    private String sourceTag;
    private String sourceName;
    private String channel;
    private int categoryId;
    private int subId;
    /**
     * Ids in the same order as the tracks given to setData; null when that list was null or empty.
     */
    private ArrayList<Integer> trackIds; // 音轨id集合

    private void initListeners() {
        adapter.setOnItemClickListener(new MusicTrackAdapter.OnTrackClickListener() {
            @Override
            public void onItemClick(MusicAlbumInfoModel.DataBean.MusicBean trackBean, int position) {
                // For tracks with ids 7, 9 and 12, tapping the second row sends "9" together with
                // the list [7, 9, 12].
                ActivityLauncher.openNbmPlayer(context,
                        "nbmDetail",
                        0,
                        channel,
                        String.valueOf(trackBean.getId()),
                        categoryId,
                        subId,
                        trackIds,
                        false,
                        sourceTag,
                        sourceName);
            }
        });
    }

    public static TrackListFragment newInstance(String tabName) {
        TrackListFragment fragment = new TrackListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabName", tabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses recyclerView, emptyLayout and adapter, so it must be called after onViewCreated. The
     * context fields are stored before the emptiness check, so they are updated even when there
     * are no tracks.
     */
    public void setData(List<MusicAlbumInfoModel.DataBean.MusicBean> tracks,
                        String channel,
                        int categoryId,
                        int subId,
                        String sourceTag,
                        String sourceName) {
        this.sourceTag = sourceTag;
        this.sourceName = sourceName;
        this.channel = channel;
        this.categoryId = categoryId;
        this.subId = subId;

        if (tracks == null || tracks.size() <= 0) {
            showEmpty(true);
            adapter.setTracks(null);
            // Reset to null so it never describes an earlier album.
            this.trackIds = null;
            return;
        }

        this.trackIds = new ArrayList<>();
        for (int i = 0; i < tracks.size(); i++) {
            this.trackIds.add(tracks.get(i).getId());
        }

        showEmpty(false);
        adapter.setTracks(tracks);
    }

    /**
     * Jumps without animation, and only when isTop is true.
     */
    public void scrollToTop(boolean isTop) {
        if (isTop) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_track_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String tabName = bundle.getString("tabName");
        }

        // 初始化控件
        recyclerView = view.findViewById(R.id.rv_m_list);
        emptyLayout = view.findViewById(R.id.ll_no_data_new);
        emptyImage = view.findViewById(R.id.iv_no_data_new);
        emptyText1 = view.findViewById(R.id.tv_no_data_one);
        emptyText2 = view.findViewById(R.id.tv_no_data_two);
        emptyButton = view.findViewById(R.id.tv_no_data_btn);
        // The empty view starts hidden; setData decides what is shown.
        emptyLayout.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MusicTrackAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new BottomDividerDecoration(
                context,
                0.5f,
                0xffdfdada));

        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
