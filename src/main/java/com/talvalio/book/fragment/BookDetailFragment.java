/*
 * Shows one chapter list for a book, chosen by the fragPn argument: 1 loads audio chapters into
 * AudioChapterSimpleAdapter, and any other value loads training chapters into TrainChapterAdapter.
 * newInstance stores fragPn and bookId as arguments, and onAttach keeps the Context. onViewCreated
 * reads both arguments back, creates a TextbookManager, finds the views and starts the matching
 * load. Each load's listener switches between the list and the empty-state layout. A row tap
 * passes WRITE_EXTERNAL_STORAGE and a callback to com.qw.soul.permission, and the callback's b
 * method opens the player or practice screen on the main thread.
 */
package com.talvalio.book.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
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

import com.dorlelor.util2.MiscUtils;
import com.dorlelor.util2.ToastUtils;
import com.talvalio.ActivityLauncher;
import com.talvalio.book.adapter.AudioChapterSimpleAdapter;
import com.talvalio.book.adapter.TrainChapterAdapter;
import com.talvalio.manager_common.TextbookManager;
import com.melvolor.models.LibTeachTextBookAudioList;
import com.melvolor.models.LibTeachTextBookTrainList;

import java.util.List;

import org.cocos2dx.lib.R;

public class BookDetailFragment extends Fragment {

    private TrainChapterAdapter trainAdapter;
    private AudioChapterSimpleAdapter audioAdapter;
    private LinearLayout noDataLayout;
    ImageView noDataIcon;
    TextView noDataText;
    TextView noDataSubText;
    TextView noDataButton;

    private RecyclerView recyclerView;
    private String bookId;
    private int fragPn;
    private TextbookManager loader;
    /**
     * Set in onAttach and used for the adapters, the layout manager, string lookups and activity
     * launches, including those from StoragePermissionCallback and OpenTrainRunnable in this
     * package.
     */
    Context context;

    public BookDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Fragment arguments survive re-creation, so the values go into the Bundle rather than fields,
     * and onViewCreated reads them back.
     */
    public static BookDetailFragment newInstance(int fragPn, String bookId) {
        BookDetailFragment fragment = new BookDetailFragment();
        Bundle args = new Bundle();
        args.putInt("fragPn", fragPn);
        args.putString("bookId", bookId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // The view is inflated without a parent, hence the InflateParams suppression; a null
        // inflater yields a null view.
        if (null != inflater) view = inflater.inflate(R.layout.fragment_book_detail, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments, bookId stays null and fragPn stays 0, so the training list is shown
        // and String.valueOf sends the text "null" as the book id.
        if (null != arguments) {
            bookId = arguments.getString("bookId");
            fragPn = arguments.getInt("fragPn", 0);
        }
        loader = new TextbookManager();

        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataIcon = view.findViewById(R.id.iv_no_data_new);
        noDataText = view.findViewById(R.id.tv_no_data_one);
        noDataSubText = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);
        noDataLayout.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.rv_book_detail_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // fragPn 1 selects the audio list; 0 and every other value fall through to the training
        // list.
        if (fragPn == 1) {
            loadAudioList();
        } else {
            loadTrainList();
        }
    }

    private void loadTrainList() {
        trainAdapter = new TrainChapterAdapter(context);
        recyclerView.setAdapter(trainAdapter);
        // The request carries bookId as text; the listener registered right after it receives the
        // result.
        if (null != loader) loader.fetchTrainList(String.valueOf(bookId));
        loader.setTrainListListener(new TextbookManager.TrainListListener() {
            @Override
            public void onSuccess(List<LibTeachTextBookTrainList.DataBean> dataList) {
                // Null or empty data shows the empty layout and hides the list. The adapter
                // receives dataList in either case, so a null result is also passed to
                // setChapters.
                if (null != dataList && dataList.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                trainAdapter.setChapters(dataList);
            }

            @Override
            public void onFailure(String msg) {
                // A failure only shows the empty layout and toasts msg; the RecyclerView's
                // visibility and rows stay as they were.
                noDataLayout.setVisibility(View.VISIBLE);
                ToastUtils.showShortToastWithAppContext(msg);
            }
        });
        trainAdapter.setListener(new TrainChapterAdapter.TrainChapterListener() {
            @Override
            public void onItemClick(int position, int timeKind) {
                // timeKind comes from the tapped row and later decides, in OpenTrainRunnable,
                // which practice screen opens.
                openTrainDetail(position, timeKind);
            }
        });
    }

    private void loadAudioList() {
        audioAdapter = new AudioChapterSimpleAdapter(context);
        recyclerView.setAdapter(audioAdapter);

        // Same flow as loadTrainList, but using fetchAudioList and the audio listener.
        if (null != loader) loader.fetchAudioList(String.valueOf(bookId));
        loader.setAudioListListener(new TextbookManager.AudioListListener() {
            @Override
            public void onSuccess(List<LibTeachTextBookAudioList.DataBean> dataList) {
                if (null != dataList && dataList.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                audioAdapter.setChapters(dataList);
            }

            @Override
            public void onFailure(String msg) {
                noDataLayout.setVisibility(View.VISIBLE);
                ToastUtils.showShortToastWithAppContext(msg);
            }
        });

        audioAdapter.setListener(new AudioChapterSimpleAdapter.AudioChapterSimpleListener() {
            @Override
            public void onItemClick(int position) {
                openAudioDetail(position);
            }
        });
    }

    private void openAudioDetail(int position) {
        // The anonymous callback's a method toasts the permission_no_need_storage string. Its b
        // method posts, through MiscUtils.runOnMainThread, a launch of the audio player with the
        // tapped position and this bookId as text and the fixed source "bookDetailAudioList".
        com.qw.soul.permission.c_2.l().f(
                com.qw.soul.permission.bean.b.b(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new com.qw.soul.permission.d.b() {
                    @Override
                    public void a(com.qw.soul.permission.bean.a[] refusedPermissions) {
                        String noNeed = context.getString(R.string.permission_no_need_storage);
                        ToastUtils.showPlainToast(noNeed);
                    }

                    @Override
                    public void b(com.qw.soul.permission.bean.a[] grantPermissions) {
                        MiscUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ActivityLauncher.openBaPlayer(context, "bookDetailAudioList",
                                        String.valueOf(position), String.valueOf(bookId), 0, false);
                            }
                        });
                    }
                });
    }

    private void openTrainDetail(int position, int timeKind) {
        // timeKind becomes the callback's kind and position its position, matching the constructor
        // order (fragment, kind, position).
        com.qw.soul.permission.c_2.l().f(
                com.qw.soul.permission.bean.b.b(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new StoragePermissionCallback(this, timeKind, position));
    }

}
