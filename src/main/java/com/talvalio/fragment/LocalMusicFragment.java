/*
 * Lists audio stored on the device for one of two tabs, chosen by the tabName argument: the "乐曲"
 * tab shows pieces from LocalNBMusicDao, and any other tab shows textbook audio from
 * LocalMusicDao. Every onStart builds a fresh adapter for the chosen tab and reloads rows from
 * that store, parsing each row's stored JSON with Gson into the model the adapter shows. Deleting
 * an item removes its store row, drops it from the in-memory list, switches the empty layout as
 * needed and then deletes its files on disk. Taps open the matching player, and the empty layout's
 * button opens a screen for the current tab. onResume and onPause report page start and end, with
 * a page name picked by the same tab test.
 */
package com.talvalio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.models.LocalNBMusicModel;
import com.dorlelor.util.Analytics;
import com.dorlelor.util.CommonUtils;
import com.dorlelor.util2.FileUtil;
import com.dorlelor.util2.Logger;
import com.dorlelor.views.view_common.BottomDividerDecoration;
import com.talvalio.ActivityLauncher;
import com.talvalio.localdb.LocalMusicDao;
import com.talvalio.localdb.LocalNBMusicDao;
import com.talvalio.adapter2.BuyMusicAdapter;
import com.talvalio.adapter2.TextBookAudioAdapter;
import com.google.gson.Gson;
import com.melvolor.models.BuyMusicModel;
import com.melvolor.models.LibTeachTextBookAudioDetail;
import com.melvolor.models.LocalMusicModel;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

/**
 * 本地音乐fragment
 */
public class LocalMusicFragment extends Fragment{
    private Context context;
    /**
     * Read from the arguments in onViewCreated; it stays null when no arguments were set.
     */
    private String tabName;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTextOne, noDataTextTwo, noDataButton;
    /**
     * One parser shared by both load methods for the JSON that each local row stores.
     */
    private Gson gson = new Gson();

    /**
     * Null when the store has no rows; otherwise it holds one parsed entry per row, in store
     * order. Adapter positions index directly into it.
     */
    private List<LibTeachTextBookAudioDetail> textbookList = null;
    private TextBookAudioAdapter textbookAdapter;
    /**
     * Follows the same rules as textbookList, for stored pieces.
     */
    private List<BuyMusicModel> musicList = null;
    private BuyMusicAdapter musicAdapter;
    /**
     * Runs parallel to musicList: index i holds the author JSON from the same store row, so both
     * lists must always be changed together.
     */
    private List<String> authorNames;

    /**
     * The context is kept from attach so that later callbacks and loads can use it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_music, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Start and end are reported under the same page name, chosen by the same tab test used in
        // onStart.
        if (CommonUtils.isEqualOrBothEmpty(tabName, "乐曲")) {
            Analytics.onPageEnd("localmusic_music_page");
        } else {
            Analytics.onPageEnd("localmusic_textbook_page");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CommonUtils.isEqualOrBothEmpty(tabName, "乐曲")) {
            Analytics.onPageStart("localmusic_music_page");
        } else {
            Analytics.onPageStart("localmusic_textbook_page");
        }
    }

    /**
     * Runs on every start, so coming back to this screen rebuilds the adapter and rereads the
     * local store, picking up any change made to it meanwhile.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (CommonUtils.isEqualOrBothEmpty(tabName, "乐曲")) {
            setupMusicList();
        } else {
            setupTextbookList();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取数据
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabName = bundle.getString("tabName");
        }
        recyclerView = view.findViewById(R.id.rv_home_list);
        //noData
        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataImage = view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);
        // The empty layout starts hidden; the load and delete code show it when a list has no
        // rows.
        noDataLayout.setVisibility(View.GONE);
        noDataButton.setVisibility(View.VISIBLE);
        noDataTextOne.setText("还没有本地音乐");
        noDataButton.setText("去逛逛");

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // The empty-state button leads to the source for the current tab: the music screen for the
        // "乐曲" tab and the book list otherwise.
        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when isFastClick(500) reports a repeated tap.
                if (CommonUtils.isFastClick(500)) return;

                if (CommonUtils.isEqualOrBothEmpty(tabName, "乐曲")) {
                    ActivityLauncher.openNineBeatsMusic(context, "localNBM", 0);
                } else {
                    ActivityLauncher.openAllBooks(context, "localAudio", 0);
                }
            }
        });
    }

    /**
     * Puts the tab name into the arguments bundle. The framework keeps that bundle when it
     * recreates the fragment, so tabName is read back after recreation.
     */
    public static LocalMusicFragment newInstance(String tabName) {
        LocalMusicFragment fragment = new LocalMusicFragment();

        Bundle bundle = new Bundle();//活动之间传递数据的载体
        bundle.putString("tabName", tabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupTextbookList() {
        textbookAdapter = new TextBookAudioAdapter(context);
        recyclerView.setAdapter(textbookAdapter);
        // onStart calls this on every start, so the divider is added only when the list has none;
        // otherwise one more divider would stack up on each start.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new BottomDividerDecoration(context
                    , 0.5f, -2040869));
        }
        loadLocalTextbooks();

        textbookAdapter.setOnItemListener(new TextBookAudioAdapter.TextBookAudioItemListener() {
            @Override
            public void onItemClick(int position, int audioId) {
                if (CommonUtils.isFastClick(500)) return;
                ActivityLauncher.openBaPlayer(context, "localmusic", String.valueOf(audioId), String.valueOf(position), 0, true);
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // Only a null or empty list is guarded against; position must be a valid index
                // into textbookList.
                if (textbookList == null || textbookList.size() <= 0) {
                    return;
                }
                LibTeachTextBookAudioDetail.DataBean data = textbookList.get(position).getData();
                // The store key joins the textbook id and the audio id with a hyphen, so textbook
                // 7 and audio 15 give "7-15".
                String tag = data.getTextbook_id() + "-" + data.getId();
                // The audio path is read before the row is deleted, because the row is where the
                // path for removing the file later comes from.
                String audioSavePath = LocalMusicDao.getInstance(context).queryDownloadedData(tag).getAudio_path();
                LocalMusicDao.getInstance(context).deleteDownloadData(tag);
                // The list is changed in place and handed back to the adapter, which keeps adapter
                // positions aligned with textbookList.
                textbookList.remove(position);
                textbookAdapter.setData(textbookList);
                if (textbookList != null && textbookList.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // Files are removed last, after the store row, the list and the views have been
                // updated.
                FileUtil.deleteRecursively(audioSavePath);
            }
        });
    }

    /**
     * Mirrors setupTextbookList for stored pieces, using LocalNBMusicDao and the album id in the
     * key.
     */
    private void setupMusicList() {
        musicAdapter = new BuyMusicAdapter(context);
        recyclerView.setAdapter(musicAdapter);
        // Uses the same one-divider guard as the textbook list, because this also runs on every
        // start.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new BottomDividerDecoration(context
                    , 0.5f, -2040869));
        }
        loadLocalMusic();

        musicAdapter.setOnItemListener(new BuyMusicAdapter.BuyMusicItemListener() {
            @Override
            public void onItemClick(int position, int musicId) {
                ActivityLauncher.openNbmPlayer(context, "localMusic", 0
                        , String.valueOf(position), String.valueOf(musicId), 0
                        , 0, null, true, "", "");
            }

            @Override
            public void onDeleteClick(View view, int position) {
                if (musicList == null || musicList.size() <= 0) {
                    return;
                }
                BuyMusicModel.DataBean data = musicList.get(position).getData();
                // The key is the album id, a hyphen and the piece id, so album 3 and piece 9 give
                // "3-9".
                String tag = data.getAlbum_id() + "-" + data.getId();
                // Both file paths are read from the row before it is deleted; origin_path and
                // ap_path are each removed from disk at the end.
                LocalNBMusicModel nbMusicModel = LocalNBMusicDao.getInstance(context).queryByTag(tag);
                String origin_path = nbMusicModel.getOrigin_path();
                String ap_path = nbMusicModel.getAp_path();
                LocalNBMusicDao.getInstance(context).deleteByTag(tag);
                musicList.remove(position);
                // Removing the same index from authorNames keeps it parallel to musicList, and the
                // pair is then passed to the adapter.
                authorNames.remove(position);
                musicAdapter.setData(musicList);
                if (musicList != null && musicList.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                FileUtil.deleteRecursively(origin_path);
                FileUtil.deleteRecursively(ap_path);
            }
        });
    }

    /**
     * 加载课本的数据
     */
    private void loadLocalTextbooks() {
        // Parses each stored row's json_data into one list entry. When the store returns null or
        // no rows, the list becomes null, the empty layout is shown and the adapter receives null.
        List<LocalMusicModel> models = LocalMusicDao.getInstance(context).queryLocalMusicList();
        if (models != null && models.size() > 0) {
            textbookList = new ArrayList<>();
            for (int i = 0; i < models.size(); i++) {
                LocalMusicModel model = models.get(i);
                String jsonData = model.getJson_data();

                LibTeachTextBookAudioDetail listModel = gson.fromJson(jsonData, LibTeachTextBookAudioDetail.class);
                textbookList.add(listModel);
            }
        } else {
            textbookList = null;
        }

        if (textbookList != null && textbookList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            textbookAdapter.replaceData(textbookList);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            textbookAdapter.replaceData(null);
        }
    }

    /**
     * 加载乐曲的数据
     */
    private void loadLocalMusic() {
        // Builds musicList and authorNames side by side from the same rows, then shows either the
        // list or the empty layout. An empty store leaves both fields null and passes nulls to the
        // adapter.
        List<LocalNBMusicModel> models = LocalNBMusicDao.getInstance(context).queryUserMusic();
        if (models != null && models.size() > 0) {
            musicList = new ArrayList<>();
            authorNames = new ArrayList<>();
            for (int i = 0; i < models.size(); i++) {
                LocalNBMusicModel model = models.get(i);
                String jsonData = model.getJson_data();

                BuyMusicModel listModel = gson.fromJson(jsonData, BuyMusicModel.class);
                musicList.add(listModel);
                authorNames.add(models.get(i).getJson_author());
            }
            // Logs the number of loaded pieces, or null for an empty store, under the tag "tag".
            Logger.error("tag","listNBMData:" + musicList.size());
        } else {
            musicList = null;
            authorNames = null;
            Logger.error("tag","listNBMData:null");
        }

        if (musicList != null && musicList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            musicAdapter.replaceData(musicList, authorNames);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            musicAdapter.replaceData(null, null);
        }
    }

}
