/*
 * Serializable pair of a question id and an integer answer, built through the two-argument
 * constructor.
 */
package com.melvolor.models;

import java.io.Serializable;

/**
 * Does not extend BaseNetModel, so it carries no status, message or token.
 */
public class CommitAEQuestionModel implements Serializable{
    private int question_id;
    private int answer;

    public CommitAEQuestionModel(int question_id, int answer) {
        this.question_id = question_id;
        this.answer = answer;
    }

    public int getAnswer() {
        return answer;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }
}
