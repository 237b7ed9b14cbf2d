/*
 * Builds a home page in a RecyclerView as a column of sections, one row per section. setData walks
 * the server-supplied sort list, stores each section's list in its own field and records one
 * integer view type per row in itemTypes, so the order of the sort list becomes the row order.
 * onCreateViewHolder maps each type to a holder class and layout, and onBindViewHolder casts the
 * holder back by the same type and feeds it the matching field and the shared click listener. The
 * two autoScroll methods advance the banner pager and the news picker from outside; the news one
 * can act only after a news row has been bound, because that bind stores the picker.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.CommonUtils;
import com.dorlelor.util.UserInfoUtils;
import com.dorlelor.views.OnPageItemClickListener;
import com.dorlelor.views.view_common.wheelviews.EasyPickerView;
import com.talvalio.homepage.holder.AdHolder;
import com.talvalio.homepage.holder.BannerHolder;
import com.talvalio.homepage.holder.ContentHolder;
import com.talvalio.homepage.holder.HomeworkBannerHolder;
import com.talvalio.homepage.holder.HomeworkCardsHolder;
import com.talvalio.homepage.holder.HomeworkHiddenHeaderHolder;
import com.talvalio.homepage.holder.HomeworkStripHolder;
import com.talvalio.homepage.holder.HorizontalCardsHolder;
import com.talvalio.homepage.holder.HorizontalGridHolder;
import com.talvalio.homepage.holder.HorizontalPosterHolder;
import com.talvalio.homepage.holder.HorizontalShelfHolder;
import com.talvalio.homepage.holder.HorizontalStripHolder;
import com.talvalio.homepage.holder.IconRowsHolder;
import com.talvalio.homepage.holder.PickerHolder;
import com.talvalio.homepage.holder.TitledGridHolder;
import com.talvalio.homepage.holder.TitledListHolder;
import com.talvalio.homepage.holder.TitledRowsHolder;
import com.talvalio.homepage.holder.VerticalListHolder;
import com.talvalio.homepage.holder.ViewPagerHolder;
import com.talvalio.homepage.view.StringCallback;
import com.melvolor.models.LibFragMainOne;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.R;

/**
 * Adapter with mixed view types: the integer codes written in setData/addSectionType, built in
 * onCreateViewHolder and read in onBindViewHolder must agree, so a new section needs a matching
 * branch in all three places. Codes in use: 1 cycle, 2 new_homework, 3 today_lesson, 4
 * current_learning, 5 news, 6 live_learning, 7 master_class, 8 recommend_study, 9 new_album, 10
 * special_master, 11 week_star, 12 new_goods_recommend, 13 ad, 14 resource_type, 15 vip_1, 16
 * vip_2, 17 vip_music, 18 vip_live, 19 vip_lesson, 21 vip_piece.
 */
public class HomeworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for string resources in titles and click payloads, and passed to every holder
     * constructor.
     */
    private Context context;
    /**
     * Created once from the constructor's context and reused to inflate every section layout.
     */
    private LayoutInflater inflater;
    //分段
    private List<LibFragMainOne.DataBean.NewHomeworkBean> newHomeworkList;
    /**
     * These section fields are filled only by setData/addSectionType and read at bind time. A
     * field is assigned only when its new list is non-empty, except todayLessonList, which is set
     * to an empty list instead. As a result, a field can still hold a list from an earlier setData
     * call, but it is only shown if its code is in the current itemTypes.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> todayLessonList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> cycleList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> adList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> currentLearningList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> newsList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> liveLearningList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> masterClassList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> recommendStudyList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> newAlbumList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> specialMasterList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> weekStarList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> newGoodsRecommendList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vip1List;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vip2List;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vipLiveList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vipLessonList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vipMusicList;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> vipPieceList;

    /**
     * Row-by-row view codes: the index is the adapter position and the value is the section code.
     * setData replaces this list as a whole. It starts empty, so the item count is 0 until data
     * arrives.
     */
    private List<Integer> itemTypes = new ArrayList<>();

    //列表监听
    private OnPageItemClickListener itemClickListener;
    /**
     * Handed to the banner holder as its subtitle listener when a code 1 row is bound; nothing
     * else in this class reads it.
     */
    private StringCallback viewStateHelper;
    /**
     * Picker of the most recently bound news row (code 5), or null until such a row is bound.
     * autoScrollNews moves it, and the news click handler reads its current index.
     */
    private EasyPickerView newsPicker;

    /**
     * Stores the context and an inflater only; no data yet, so the list shows no rows until
     * setData runs.
     */
    public HomeworkAdapter(Context ctx) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
    }

    //添加分段
    private List<Integer> addSectionType(List<Integer> typeList, LibFragMainOne.DataBean data, String type) {
         // Maps one sort-list key to its view code, appends that code to typeList and stores the
         // key's list in its field. Most keys are appended only when their list is non-null and
         // non-empty; current_learning (4) and resource_type (14) are appended regardless. An
         // unknown key matches no branch and adds nothing, and so do new_homework and today_lesson
         // when they reach here. The same list it was given is returned, and setData does not use
         // the return value.
         if (CommonUtils.isEqualOrBothEmpty(type, "cycle")) {
            List<LibFragMainOne.DataBean.NewHomeworkBean> typeItem = data.getCycle();
            if (typeItem != null && typeItem.size() > 0) {
                cycleList = typeItem;
                // Without banner entries no code 1 row is added at all, so the page has no empty
                // pager.
                typeList.add(1);
            }
        } else if (CommonUtils.isEqualOrBothEmpty(type, "ad")) {
            List<LibFragMainOne.DataBean.NewHomeworkBean> typeItem = data.getAd();
            if (typeItem != null && typeItem.size() > 0) {
                adList = typeItem;
                typeList.add(13);
            }
        } else if (CommonUtils.isEqualOrBothEmpty(type, "current_learning")) {
            // Unlike most sections, code 4 is appended even when the list is missing or empty, so
            // this row always appears for the key. Its tile clicks then send empty content and
            // title.
            if (data.getCurrent_learning() != null && data.getCurrent_learning().size() > 0) {
                currentLearningList = data.getCurrent_learning();
            }
            typeList.add(4);
        } else if (CommonUtils.isEqualOrBothEmpty(type, "news")) {
            if (data.getNews() != null && data.getNews().size() > 0) {
                newsList = data.getNews();
                typeList.add(5);
            }
        } else if (CommonUtils.isEqualOrBothEmpty(type, "live_learning")) {
            if (data.getLive_learning() != null && data.getLive_learning().size() > 0) {
                liveLearningList = data.getLive_learning();
                typeList.add(6);
            }
        } else if (CommonUtils.isEqualOrBothEmpty(type, "master_class")) {
            if (data.getMaster_class() != null && data.getMaster_class().size() > 0) {
                masterClassList = data.getMaster_class();
                typeList.add(7);
            }
        } else if (CommonUtils.isEqualOrBothEmpty(type, "recommend_study")) {
            if (data.getRecommend_study() != null && data.getRecommend_study().size() > 0) {
                recommendStudyList = data.getRecommend_study();
                typeList.add(8);
            }
        } else if (CommonUtils.isEqualOrBothEmpty(type, "new_album")) {
            if (data.getNew_album() != null && data.getNew_album().size() > 0) {
                newAlbumList = data.getNew_album();
                typeList.add(9);
            }
        } else if (CommonUtils.isEqualOrBothEmpty(type, "special_master")) {
            if (data.getSpecial_master() != null && data.getSpecial_master().size() > 0) {
                specialMasterList = data.getSpecial_master();
                typeList.add(10);
            }
        } else if (CommonUtils.isEqualOrBothEmpty(type, "week_star")) {
            if (data.getWeek_star() != null && data.getWeek_star().size() > 0) {
                weekStarList = data.getWeek_star();
                typeList.add(11);
            }
        } else if (CommonUtils.isEqualOrBothEmpty(type, "new_goods_recommend")) {
            if (data.getNew_goods_recommend() != null && data.getNew_goods_recommend().size() > 0) {
                newGoodsRecommendList = data.getNew_goods_recommend();
                typeList.add(12);
            }
        } else if (CommonUtils.isEqualOrBothEmpty(type, "resource_type")) {
            // This key has no data list: the row is a fixed set of five shortcut tiles built in
            // onBindViewHolder.
            typeList.add(14);
        }else if (CommonUtils.isEqualOrBothEmpty(type, "vip_1")) {
            List<LibFragMainOne.DataBean.NewHomeworkBean> typeItem = data.getVip_1();
            if (typeItem != null && typeItem.size() > 0) {
                vip1List = typeItem;
                typeList.add(15);
            }
        }else if (CommonUtils.isEqualOrBothEmpty(type, "vip_2")) {
            List<LibFragMainOne.DataBean.NewHomeworkBean> typeItem = data.getVip_2();
            if (typeItem != null && typeItem.size() > 0) {
                vip2List = typeItem;
                typeList.add(16);
            }
        }else if (CommonUtils.isEqualOrBothEmpty(type, "vip_lesson")) {
            List<LibFragMainOne.DataBean.NewHomeworkBean> typeItem = data.getVip_lesson();
            if (typeItem != null && typeItem.size() > 0) {
                vipLessonList = typeItem;
                // These codes do not follow key order: vip_lesson is 19, vip_live is 18 and
                // vip_music is 17. onBindViewHolder uses the same pairing, so changing one side
                // means changing both.
                typeList.add(19);
            }
        }else if (CommonUtils.isEqualOrBothEmpty(type, "vip_live")) {
            List<LibFragMainOne.DataBean.NewHomeworkBean> typeItem = data.getVip_live();
            if (typeItem != null && typeItem.size() > 0) {
                vipLiveList = typeItem;
                typeList.add(18);
            }
        }else if (CommonUtils.isEqualOrBothEmpty(type, "vip_music")) {
            List<LibFragMainOne.DataBean.NewHomeworkBean> typeItem = data.getVip_music();
            if (typeItem != null && typeItem.size() > 0) {
                vipMusicList = typeItem;
                typeList.add(17);
            }
        }else if (CommonUtils.isEqualOrBothEmpty(type, "vip_piece")) {
            List<LibFragMainOne.DataBean.NewHomeworkBean> typeItem = data.getVip_piece();
            if (typeItem != null && typeItem.size() > 0) {
                vipPieceList = typeItem;
                // vip_piece takes code 21 and is bound as a HomeworkBannerHolder.
                typeList.add(21);
            }
        }
        return typeList;
    }

    //自动滚动轮播图
    public void autoScrollCycle(RecyclerView.ViewHolder holder) {
        // Does nothing unless the holder is a ViewPagerHolder with a pager and the banner list is
        // non-empty. The instanceof test also covers a null holder.
        if (holder != null&&holder instanceof ViewPagerHolder) {
            ViewPagerHolder viewholder = (ViewPagerHolder) holder;
            if (viewholder.viewPager != null) {
                if (cycleList!=null&&cycleList.size()>0) {
                    // Moves one page forward from the current item with smooth scrolling, e.g.
                    // from item 4 to 5. No upper bound is checked here, so what happens past the
                    // last page is left to the pager's adapter.
                    int nextItem = viewholder.viewPager.getCurrentItem() + 1;
                    viewholder.viewPager.setCurrentItem(nextItem, true);
                }
            }
        }
    }

    //启动轮播更新消息
    public void autoScrollNews(boolean isVisibleToUser) {
        // Scrolls only when three things hold: the caller reports the page as visible, there are
        // at least two headlines (a single headline has nothing to rotate to), and a news row has
        // been bound so newsPicker is set. onBindViewHolder calls this with false, so binding
        // alone never scrolls.
        if(newsList!=null&&newsList.size()>0&& isVisibleToUser && newsList.size() > 1 ){
            if(newsPicker!=null) {
                newsPicker.moveBy(1);
            }
        }

    }

    /**
     * 列表点击监听
     *
     */
    public void setItemClickListener(OnPageItemClickListener listener) {
        // Anonymous click handlers created in onBindViewHolder read this field when tapped. The
        // holders' own setters receive the value current at bind time, so they see a new listener
        // only after they are rebound.
        this.itemClickListener = listener;
    }

    /**
     * 首页数据
     */
    public void setData(LibFragMainOne.DataBean data) {
        //处理不同数据排序
        List<Integer> typeList = new ArrayList<>();
        // Rebuilds the row list from scratch in the order of sort_list; a null or empty sort list
        // yields zero rows. A key repeated in the sort list yields repeated rows that share one
        // data list.
        List<String> sortData = data.getSort_list();
        if (sortData != null && sortData.size() > 0) {
            int size = sortData.size();
            for (int i = 0; i < size; i++) {
                String type = sortData.get(i);
                // Only users who are not ordinary users get new_homework (2) and today_lesson (3).
                // For ordinary users every key goes to addSectionType, which has no branch for
                // these two, so they are dropped.
                if(!UserInfoUtils.isOrdinaryUser()){
                //最近作业
                if (CommonUtils.isEqualOrBothEmpty(type, "new_homework")) {
                    List<LibFragMainOne.DataBean.NewHomeworkBean> typeItem = data.getNew_homework();
                    if (typeItem != null && typeItem.size() > 0) {
                        newHomeworkList = typeItem;
                        typeList.add(2);
                    }
                } else if (CommonUtils.isEqualOrBothEmpty(type, "today_lesson")) {
                    List<LibFragMainOne.DataBean.NewHomeworkBean> typeItem = data.getToday_lesson();
                    // today_lesson has three outcomes. A null list stores an empty list and adds
                    // no row. An empty list still adds row 3, which then shows its empty-state
                    // title. A non-empty list adds row 3 with the data.
                    if (typeItem == null) {
                        todayLessonList = new ArrayList<>();
                    } else if (typeItem != null && typeItem.size() <= 0) {
                        //今日直播
                        todayLessonList = new ArrayList<>();
                        typeList.add(3);
                    } else {
                        //今日直播
                        todayLessonList = typeItem;
                        typeList.add(3);
                    }
                }else {
                        //添加分段
                    addSectionType(typeList, data, type);
                }
            }else {
                    //添加分段
                    addSectionType(typeList, data, type);
                }}
        }
        //update
        itemTypes = typeList;
        // A full refresh is used because one call can change the row count, order and types
        // together.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return itemTypes == null ? 0 : itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (itemTypes != null && itemTypes.size() > 0) {
            // The position indexes itemTypes directly. E.g. sort list ["cycle","news"] with both
            // lists non-empty gives itemTypes [1,5], so position 1 reports 5.
            return itemTypes.get(position);
        }

        // Fallback for an empty type list; in that state getItemCount is 0, so RecyclerView has no
        // position to ask about.
        return 12;
    }



    /**
     * Each case casts the holder to the class onCreateViewHolder built for the same code; a cast
     * only holds while the two methods stay in step. Most list sections follow one pattern. When
     * the field is non-empty, the inner list is shown and given the data; otherwise it is hidden
     * and given null. Header taps then go to onItemClick with a fixed string resource as the
     * label, and item taps go to the shared listener.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:   //轮播
                BannerHolder bannerHolder = (BannerHolder) holder;
                bannerHolder.setClickListener(itemClickListener);
                bannerHolder.setSubtitleListener(viewStateHelper);
                bannerHolder.setHomeworks(cycleList);
                break;

            case 13:   //广告
                AdHolder adHolder = (AdHolder) holder;
                adHolder.adapter.setData(adList);
                // Wraps the shared listener so a tap on a slide forwards that entry's content
                // type, content and title as an action. A new wrapper is set on every bind.
                adHolder.adapter.setListener(new HomeworkSlideAdapter.SlideClickListener() {
                    @Override
                    public void onSlideClick(LibFragMainOne.DataBean.NewHomeworkBean entity) {
                        if (itemClickListener!=null){
                            itemClickListener.onItemAction(entity.getContent_type(),entity.getContent(),entity.getTitle());
                        }
                    }
                });
                break;
            case 2:  //最近作业
                final TitledListHolder titledListHolder = (TitledListHolder) holder;
                titledListHolder.titleLayout.setTxtTitle(context.getString(R.string.basetxt_latest_work)+"");
                titledListHolder.titleLayout.setRightTag(true);
                titledListHolder.titleLayout.setNewPageItemClickListener(itemClickListener);
                //不同的样式
                if(position==1){
                    titledListHolder.headerView.setVisibility(View.GONE);
                }else {
                    titledListHolder.headerView.setVisibility(View.VISIBLE);
                }

                if(newHomeworkList!=null&&newHomeworkList.size()>0) {
                    titledListHolder.recyclerView.setVisibility(View.VISIBLE);
                    titledListHolder.adapter.setData(newHomeworkList);
                }else {
                    titledListHolder.recyclerView.setVisibility(View.GONE);
                    titledListHolder.adapter.setData(null);
                }
                titledListHolder.adapter.setOnItemClickListener(itemClickListener);
                break;
            case 3:   //今日直播
                ContentHolder contentHolder = (ContentHolder) holder;
                // Empty state: with no lessons the list is hidden and the title view is shown
                // instead. setData produces this case when today_lesson arrives as an empty list.
                if(todayLessonList!=null&&todayLessonList.size()!=0){
                    contentHolder.title.setVisibility(View.GONE);
                    contentHolder.recyclerView.setVisibility(View.VISIBLE);
                    contentHolder.adapter.setData(todayLessonList);
                }else {
                    contentHolder.recyclerView.setVisibility(View.GONE);
                    contentHolder.adapter.setData(null);
                    contentHolder.title.setVisibility(View.VISIBLE);
                }

                contentHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener!=null){
                            // A tap on the header sends the today-course string resource as the
                            // first argument and an empty second argument.
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_today_courese),"");
                        }
                    }
                });
                contentHolder.adapter.setListener(itemClickListener);
                break;
            case 4:   //当前学习
                final TitledRowsHolder learningHolder = (TitledRowsHolder) holder;
                learningHolder.titleLayout.setTxtTitle(context.getString(R.string.basetxt_current_learning) + "");
                learningHolder.titleLayout.setRightTag(true);
                //不同的样式
                if(position==1){
                    learningHolder.headerView.setVisibility(View.GONE);
                }else {
                    learningHolder.headerView.setVisibility(View.VISIBLE);
                }

                //当前学习
                learningHolder.titleLayout.setNewPageItemClickListener(itemClickListener);
                //学习内容
                learningHolder.firstLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The three tiles read entries 0, 1 and 2 of currentLearningList, each
                        // with its own fixed action type. If an entry is absent the action is
                        // still sent with empty content and title, e.g. with a two-item list the
                        // third tile sends ("乐曲", "", "").
                        if(itemClickListener!=null){
                            String content="";
                            String title="";
                            if(currentLearningList!=null&&currentLearningList.size()>0) {
                                LibFragMainOne.DataBean.NewHomeworkBean entity = currentLearningList.get(0);
                                if (entity != null) {
                                    content = entity.getContent();
                                    title = entity.getTitle();
                                }
                            }
                            itemClickListener.onItemAction("教程",content,title);
                        }
                    }
                });
                //视频
                learningHolder.secondLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener!=null){
                            String content="";
                            String title="";
                            if(currentLearningList!=null&&currentLearningList.size()>=2) {
                                LibFragMainOne.DataBean.NewHomeworkBean entity = currentLearningList.get(1);
                                if (entity != null) {
                                    content = entity.getContent();
                                    title = entity.getTitle();
                                }
                            }
                            itemClickListener.onItemAction("视频教程",content,title);
                        }
                    }
                });
                //音乐
                learningHolder.thirdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener!=null){
                            String content="";
                            String title="";
                            if(currentLearningList!=null&&currentLearningList.size()>=3) {
                                LibFragMainOne.DataBean.NewHomeworkBean entity = currentLearningList.get(2);
                                if (entity != null) {
                                    content = entity.getContent();
                                    title = entity.getTitle();
                                }
                            }
                            itemClickListener.onItemAction("乐曲",content,title);
                        }
                    }
                });
                break;
            case 5: //头条
                PickerHolder pickerHolder = (PickerHolder) holder;
                // The picker is kept in a field so autoScrollNews can move it later; each bind of
                // a news row replaces it with that row's picker.
                newsPicker = pickerHolder.pickerView;
                ArrayList<String> pickerList = new ArrayList<>();
                // Picker entries are the headline titles in list order, so picker index i maps
                // back to newsList entry i in the click handler. newsList is non-empty here
                // because code 5 is only added with a non-empty list.
                for (int i = 0; i < newsList.size(); i++) {
                    pickerList.add(newsList.get(i).getTitle());
                }
                newsPicker.setDataList(pickerList);
                //动画
                autoScrollNews(false);
                //监听
                newsPicker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //获取选中的
                        LibFragMainOne.DataBean.NewHomeworkBean entity=newsList.get(newsPicker.getCurIndex());
                        if(entity!=null){
                            String title=entity.getTitle();
                            String content= entity.getContent();
                            String content_type=entity.getContent_type();
                            if(itemClickListener!=null){
                                itemClickListener.onItemAction(content_type,content,title);
                            }
                        }

                    }
                });
                break;
            case 6: //直播教学
                HorizontalCardsHolder cardsHolder = (HorizontalCardsHolder) holder;
                if(liveLearningList!=null&&liveLearningList.size()>0) {
                     cardsHolder.recyclerView.setVisibility(View.VISIBLE);
                     cardsHolder.adapter.setData(liveLearningList);
                }else {
                    cardsHolder.recyclerView.setVisibility(View.GONE);
                    cardsHolder.adapter.setData(null);
                }
                //title
                cardsHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener!=null){
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_live_teaching),"");
                        }
                    }
                });
                cardsHolder.adapter.setListener(itemClickListener);
                break;
            case 7: //大师班
                HorizontalGridHolder gridHolder= (HorizontalGridHolder) holder;
                if(masterClassList!=null&&masterClassList.size()>0) {
                    gridHolder.recyclerView.setVisibility(View.VISIBLE);
                    gridHolder.adapter.setData(masterClassList);;
                }else {
                    gridHolder.recyclerView.setVisibility(View.GONE);
                    gridHolder.adapter.setData(null);
                }
                //title
                gridHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener!=null){
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_master_class),"");
                        }
                    }
                });
                gridHolder.adapter.setOnItemClickListener(itemClickListener);
                break;
            case 8: //推荐学习
                HorizontalShelfHolder shelfHolder = (HorizontalShelfHolder) holder;
                if(recommendStudyList!=null&&recommendStudyList.size()>0) {
                    shelfHolder.recyclerView.setVisibility(View.VISIBLE);
                    shelfHolder.adapter.setData(recommendStudyList);
                }else {
                    shelfHolder.recyclerView.setVisibility(View.GONE);
                    shelfHolder.adapter.setData(null);
                }
                //title
                shelfHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener!=null){
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_rcmm_study),"");
                        }
                    }
                });
                shelfHolder.adapter.setListener(itemClickListener);
                break;

            case 9: //新上专辑
                HorizontalPosterHolder posterHolder = (HorizontalPosterHolder) holder;
                if(newAlbumList!=null&&newAlbumList.size()>0) {
                    posterHolder.recyclerView.setVisibility(View.VISIBLE);
                    posterHolder.adapter.setData(newAlbumList);
                }else {
                    posterHolder.recyclerView.setVisibility(View.GONE);
                    posterHolder.adapter.setData(null);
                }
                //title
                posterHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener!=null){
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_new_arrival),"");
                        }
                    }
                });
                posterHolder.adapter.setOnItemClickListener(itemClickListener);
                break;
            case 10: //专栏
                VerticalListHolder listHolder=(VerticalListHolder) holder;
                if(specialMasterList!=null&&specialMasterList.size()>0) {
                    listHolder.recyclerView.setVisibility(View.VISIBLE);
                    listHolder.adapter.setData(specialMasterList);
                }else {
                    listHolder.recyclerView.setVisibility(View.GONE);
                    listHolder.adapter.setData(null);
                }
                //title
                listHolder.header.setVisibility(View.GONE);
                listHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener!=null){
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_master_column),"");
                        }
                    }
                });
                listHolder.adapter.setOnItemClickListener(itemClickListener);
                break;
            case 11: //本周大师
                TitledGridHolder titledGridHolder =(TitledGridHolder)holder;
                //title
                titledGridHolder.titleLayout.setTxtTitle(context.getString(R.string.basetxt_week_star)+"");
                // setRightTag is false here, while the latest-work (2) and current-learning (4)
                // sections pass true.
                titledGridHolder.titleLayout.setRightTag(false);
                //不同的样式
                if(position==1){
                    titledGridHolder.headerView.setVisibility(View.GONE);
                }else {
                    titledGridHolder.headerView.setVisibility(View.VISIBLE);
                }

                if(weekStarList!=null&&weekStarList.size()>0) {
                    titledGridHolder.recyclerView.setVisibility(View.VISIBLE);
                    titledGridHolder.adapter.setData(weekStarList);
                }else {
                    titledGridHolder.recyclerView.setVisibility(View.GONE);
                    titledGridHolder.adapter.setData(null);
                }
                titledGridHolder.adapter.setListener(itemClickListener);
                break;
            case 12: //新品推荐
                HorizontalStripHolder stripHolder =(HorizontalStripHolder) holder;
                if(newGoodsRecommendList!=null&&newGoodsRecommendList.size()>0) {
                    stripHolder.recyclerView.setVisibility(View.VISIBLE);
                    stripHolder.adapter.setData(newGoodsRecommendList);
                }else {
                    stripHolder.recyclerView.setVisibility(View.GONE);
                    stripHolder.adapter.setData(null);
                }
                //title
                stripHolder.header.setVisibility(View.GONE);
                stripHolder.header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener!=null){
                            itemClickListener.onItemClick(context.getString(R.string.basetxt_new_rcmm),"");
                        }
                    }
                });
                stripHolder.adapter.setListener(itemClickListener);
                break;
            case 14: //分类资源
                // Fixed row of five shortcut tiles that uses no section data; each tile sends its
                // string-resource label through onItemClick with an empty second argument.
                IconRowsHolder iconRowsHolder=(IconRowsHolder) holder;
                //学习素材
                iconRowsHolder.firstLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener!=null){
                            itemClickListener.onItemClick(""+context.getString(R.string.basetxt_etude_library),"");
                        }
                    }
                });
                //视频本
                iconRowsHolder.secondLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener!=null){
                            itemClickListener.onItemClick(""+context.getString(R.string.basetxt_video_book),"");
                        }
                    }
                });
                //大师班
                iconRowsHolder.thirdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener!=null){
                            itemClickListener.onItemClick(""+context.getString(R.string.basetxt_master_class),"");
                        }
                    }
                });
                //音频本
                iconRowsHolder.fourthLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener!=null){
                            itemClickListener.onItemClick(""+context.getString(R.string.basetxt_audio_book),"");
                        }
                    }
                });
                //直播教学
                iconRowsHolder.fifthLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(itemClickListener!=null){
                            itemClickListener.onItemClick(""+context.getString(R.string.basetxt_live_teaching),"");
                        }
                    }
                });
                break;
            case 15: //碎片1
                // Codes 15 to 21 pass both the listener and the list to the holder itself. Codes
                // 15 and 17 share HomeworkHiddenHeaderHolder, and 16 and 19 share
                // HomeworkCardsHolder; each pair also uses the same layout.
                HomeworkHiddenHeaderHolder headerHolder= (HomeworkHiddenHeaderHolder) holder;
                headerHolder.setClickListener( itemClickListener);
                headerHolder.setHomeworks(vip1List);
                break;
            case 16://碎片2
                HomeworkCardsHolder cardsHolder1 = (HomeworkCardsHolder) holder;
                cardsHolder1.setClickListener( itemClickListener);
                cardsHolder1.setHomeworks(vip2List);
                break;
            case 17://音乐
                HomeworkHiddenHeaderHolder headerHolder1=(HomeworkHiddenHeaderHolder)holder;
                headerHolder1.setClickListener( itemClickListener);
                headerHolder1.setHomeworks(vipMusicList);
                break;
            case 18://直播
                HomeworkStripHolder stripHolder1 = (HomeworkStripHolder)holder;
                stripHolder1.setClickListener( itemClickListener);
                stripHolder1.setHomeworks(vipLiveList);
                break;
            case 19:
                HomeworkCardsHolder cardsHolder2 = (HomeworkCardsHolder) holder;
                cardsHolder2.setClickListener( itemClickListener);
                cardsHolder2.setHomeworks(vipLessonList);
                break;
            case 21:
                HomeworkBannerHolder pieceBannerHolder = (HomeworkBannerHolder) holder;
                pieceBannerHolder.setClickListener( itemClickListener);
                pieceBannerHolder.setHomeworks(vipPieceList);
                break;
        }
    }

    /**
     * Picks the holder class and layout by code. Each holder receives the context and a row view
     * inflated against parent with attachToRoot false, since RecyclerView attaches the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {//轮播图
            return new BannerHolder(context, inflater.inflate(R.layout.item_logic_loop, parent, false));
        } else   if (13 == viewType) {//广告

            return new AdHolder(context, inflater.inflate(R.layout.adp_ntfa_siglead, parent, false));
        } else     if (2 == viewType) {//最近作业
            return new TitledListHolder(context, inflater.inflate(R.layout.item_logic_new_homework, parent, false));
        } else    if (3 == viewType) {//今日直播
            return new ContentHolder(context, inflater.inflate(R.layout.item_logic_today_lesson, parent, false));
        } else     if (4 == viewType) {//当前学习
            return new TitledRowsHolder(context, inflater.inflate(R.layout.item_logic_current_learning, parent, false));
        } else     if (5 == viewType) {//今日头条
            return new PickerHolder(context, inflater.inflate(R.layout.item_logic_news, parent, false));
        } else     if (6 == viewType) {//直播教学
            return new HorizontalCardsHolder(context, inflater.inflate(R.layout.item_logic_live_learning, parent, false));
        } else    if (7 == viewType) {//大师班
            return new HorizontalGridHolder(context, inflater.inflate(R.layout.item_logic_master_class, parent, false));
        } else     if (8 == viewType) {//推荐学习
            return new HorizontalShelfHolder(context, inflater.inflate(R.layout.item_logic_recommend, parent, false));
        } else     if (9 == viewType) {//新上专辑
            return new HorizontalPosterHolder(context, inflater.inflate(R.layout.item_logic_new_album, parent, false));
        } else     if (10 == viewType) {//特款大师专栏
            return new VerticalListHolder(context, inflater.inflate(R.layout.item_logic_special_master, parent, false));
        } else     if (11 == viewType) {//本周大师
            return new TitledGridHolder(context, inflater.inflate(R.layout.item_logic_week_star, parent, false));
        } else     if (12 == viewType) {//推荐
            return new HorizontalStripHolder(context, inflater.inflate(R.layout.item_logic_new_goods_recommend, parent, false));
        } else     if (14 == viewType) {//分类资源
            return new IconRowsHolder(context, inflater.inflate(R.layout.item_logic_resource_type, parent, false));
        } else     if (15 == viewType) {//普通碎片1
            return new HomeworkHiddenHeaderHolder(context, inflater.inflate(R.layout.item_piece_hidden_header, parent, false));
        } else     if (16 == viewType) {//普通碎片2
            return new HomeworkCardsHolder(context, inflater.inflate(R.layout.item_piece_cards, parent, false));
        } else     if (17 == viewType) {//普通碎片3
            return new HomeworkHiddenHeaderHolder(context, inflater.inflate(R.layout.item_piece_hidden_header, parent, false));
        } else     if (18 == viewType) {//普通碎片4
            return new HomeworkStripHolder(context, inflater.inflate(R.layout.item_piece_strip, parent, false));
        } else     if (19 == viewType) {//普通碎片5
            return new HomeworkCardsHolder(context, inflater.inflate(R.layout.item_piece_cards, parent, false));
        } else     if (21 == viewType) {
            return new HomeworkBannerHolder(context, inflater.inflate(R.layout.item_piece_banner, parent, false));
         }
        // Any code with no branch above gets the latest-work holder and layout, the same class
        // that case 2 casts to.
        return new TitledListHolder(context, inflater.inflate(R.layout.item_logic_new_homework, parent, false));
    }
}
