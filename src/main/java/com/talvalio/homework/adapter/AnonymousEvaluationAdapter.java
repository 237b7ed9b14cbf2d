/*
 * Lists yes/no evaluation questions, numbers each row from its position and lets the user pick yes
 * or no. setQuestions replaces the list and redraws every row. bindQuestion fills a row and
 * attaches click handlers that record the choice, flip the two buttons and report the choice to
 * the OnAnswerListener. Chosen answers sit in a map keyed by question object, so a recycled row
 * shows the choice of the question it now holds.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.models.AnonymousEvaluationQuestionModel;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.R;

/**
 * 匿名评价问题列表
 */
public class AnonymousEvaluationAdapter extends RecyclerView.Adapter<AnonymousEvaluationAdapter.AnonymousEvaluationViewHolder> {

    private Context context;
    private List<AnonymousEvaluationQuestionModel.DataBean> questions;
    private OnAnswerListener listener;
    /**
     * Keyed by object identity rather than equals, so two questions with equal fields keep
     * separate answers. Entries survive setQuestions, so a question object passed in again keeps
     * its choice. A question with no entry shows neither button selected.
     */
    private Map<AnonymousEvaluationQuestionModel.DataBean, Boolean> answers = new IdentityHashMap<>();

    public AnonymousEvaluationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AnonymousEvaluationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_anonymous_evaluation, parent, false);
        return new AnonymousEvaluationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AnonymousEvaluationViewHolder holder, int position) {
        bindQuestion(holder, position);
    }

    private void bindQuestion(final AnonymousEvaluationViewHolder holder, final int position) {
        if (null != questions && questions.size() > 0) {
            final AnonymousEvaluationQuestionModel.DataBean bean = questions.get(position);
            // The label is one string resource, then position + 1, then a second string resource,
            // so the first row carries 1 and the third row carries 3.
            String questionNum = context.getString(R.string.basetxt_problem76) + (position + 1) + context.getString(R.string.basetxt_03);
            holder.questionNumberText.setText(questionNum);
            String content = bean.getContent();
            holder.questionText.setText(content);
            // answer is null when nothing was chosen yet. Boolean.TRUE.equals and
            // Boolean.FALSE.equals both return false for null, so both buttons stay unselected.
            Boolean answer = answers.get(bean);
            holder.yesButton.setSelected(Boolean.TRUE.equals(answer));
            holder.noButton.setSelected(Boolean.FALSE.equals(answer));
            holder.yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter keeps each choice only to redraw recycled rows. The listener
                    // receives each choice and must keep it itself.
                    answers.put(bean, true);
                    // updateChoice puts the two buttons in opposite states, so after a tap exactly
                    // one of them is selected.
                    updateChoice(true, holder);
                    if (null != listener) {
                        // Reports the bound position and the question object after the map and the
                        // buttons are already updated.
                        listener.onAnswer(true, position, bean);
                    }
                }
            });
            holder.noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answers.put(bean, false);
                    updateChoice(false, holder);
                    if (null != listener) {
                        listener.onAnswer(false, position, bean);
                    }
                }
            });
        }
    }

    /**
     * yes is selected exactly when isYes is true, and no exactly when it is false.
     */
    private void updateChoice(boolean isYes, AnonymousEvaluationViewHolder holder) {
        holder.yesButton.setSelected(isYes);
        holder.noButton.setSelected(!isYes);
    }

    class AnonymousEvaluationViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemRoot;
        private TextView questionNumberText;
        TextView questionText;
        private TextView yesButton;
        private TextView noButton;

        public AnonymousEvaluationViewHolder(View itemView) {
            super(itemView);
            itemRoot = (LinearLayout) itemView.findViewById(R.id.ll_item_root);
            questionNumberText = (TextView) itemView.findViewById(R.id.tv_ques_num);
            questionText = (TextView) itemView.findViewById(R.id.tv_question);
            yesButton = (TextView) itemView.findViewById(R.id.tv_yes);
            noButton = (TextView) itemView.findViewById(R.id.tv_no);
        }
    }

    public void setQuestions(List<AnonymousEvaluationQuestionModel.DataBean> questions) {
        this.questions = questions;
        // Rebinding every row also refreshes each row's selected state from answers.
        notifyDataSetChanged();
    }

    public void setOnAnswerListener(OnAnswerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return null == questions ? 0 : questions.size();
    }

    public interface OnAnswerListener {
        /**
         * isYes is true for the yes button and false for the no button.
         */
        void onAnswer(boolean isYes, int position, AnonymousEvaluationQuestionModel.DataBean question);
    }
}
