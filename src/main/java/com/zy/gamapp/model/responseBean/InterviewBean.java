/*
 * Holds the profile's interview questions; each Interview pairs a question text with the user's
 * answer and is keyed by questionId. Unlike the outer reply, Interview has setters, so an item can
 * be changed after parsing.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Interview questions of the profile (requestId 70); an Interview is a question and the user's answer.
 */
public class InterviewBean extends BaseResponse<InterviewBean> {
    private List<Interview> interviewQuestions;

    /**
     * Returns the field itself, so edits made through an Interview's setters are seen by every
     * holder of this list.
     */
    public List<Interview> getInterviewQuestions() {
        return interviewQuestions;
    }

    /** A question and its answer. */
    public static class Interview implements Serializable {
        private int questionId;
        private String questions;
        private String content;

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public String getQuestions() {
            return questions;
        }

        public void setQuestions(String questions) {
            this.questions = questions;
        }

        public String getContent() {
            return content;
        }

        /**
         * Overwrites the answer in place on the shared object, not on a copy.
         */
        public void setContent(String content) {
            this.content = content;
        }
    }
}
