/*
 * Poll answer: questions, each with an id, its text, a message and its answers. Unlike the other
 * answers it does not extend ApiAnswer, so it has no status or message. Only AnswersBean is
 * Parcelable, so an answer list can travel in a Bundle while a whole question cannot.
 */
package com.jalmerio.Piccolo.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** Answer of poll: the branch's questions and their answers. */
public class DataPoll {
    private List<PollBean> poll;

    public List<PollBean> getPoll() {
        return poll;
    }

    public static class PollBean {
        private String question_id;
        private String question;
        private String mMessage;
        private List<AnswersBean> answers;

        public String getQuestion_id() {
            return question_id;
        }

        public String getQuestion() {
            return question;
        }

        public String getmMessage() {
            return mMessage;
        }

        public List<AnswersBean> getAnswers() {
            return answers;
        }

        /** One answer: its text under id, its number under answer. Travels in a Bundle. */
        public static class AnswersBean implements Parcelable {
            private String id;
            private String answer;

            /**
             * Fields are read in the order writeToParcel writes them, id then answer. Changing one
             * order without the other swaps the two values.
             */
            protected AnswersBean(Parcel in) {
                id = in.readString();
                answer = in.readString();
            }

            /**
             * Android finds this public static field by the name CREATOR to rebuild answers on the
             * receiving side.
             */
            public static final Creator<AnswersBean> CREATOR = new Creator<AnswersBean>() {
                @Override
                public AnswersBean createFromParcel(Parcel in) {
                    return new AnswersBean(in);
                }

                @Override
                public AnswersBean[] newArray(int size) {
                    // Returns empty slots of the requested size for the framework to fill.
                    return new AnswersBean[size];
                }
            };

            public String getId() {
                return id;
            }

            public String getAnswer() {
                return answer;
            }

            @Override
            public int describeContents() {
                // 0 means no file descriptors are among the contents.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order must match the constructor's read order.
                dest.writeString(id);
                dest.writeString(answer);
            }
        }
    }
}
