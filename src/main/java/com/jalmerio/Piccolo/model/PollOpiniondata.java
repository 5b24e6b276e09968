/*
 * Holds a poll-status answer as a list of polls, each holding a question id and its answers. Each
 * answer pairs its text with a result, and both are kept as unparsed strings.
 */
package com.jalmerio.Piccolo.model;

import java.util.List;

/** Answer of poll_status: each answer's share of the votes. */
public class PollOpiniondata extends ApiAnswer {
    private List<PollBean> poll;

    public List<PollBean> getPoll() {
        return poll;
    }

    public static class PollBean {
        private String question_id;
        private List<AnswersBean> answers;

        public String getQuestion_id() {
            return question_id;
        }

        public List<AnswersBean> getAnswers() {
            return answers;
        }

        public static class AnswersBean {
            private String answer;
            /**
             * The result stays a string, so any caller that needs a number must parse it itself.
             */
            private String result;

            public String getAnswer() {
                return answer;
            }

            public String getResult() {
                return result;
            }
        }
    }
}
