// Stand-in for the NpsMeter survey SDK (cn.npsmeter), which cannot run here: one survey question as its server sends it.
package cn.npsmeter.sdk.api;

public class QuestionResponseModel {

    public static class QuestionModel {
        private int id;
        private int answerId;
        private int finish;
        private String title;
        /** select, ces, nps, text or checkbox */
        private String type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAnswerId() {
            return answerId;
        }

        public void setAnswerId(int answerId) {
            this.answerId = answerId;
        }

        /** 1 when the survey has no further question. */
        public int getFinish() {
            return finish;
        }

        public void setFinish(int finish) {
            this.finish = finish;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /** Text and checkbox questions are sent with a submit button; the others on tap. */
        public boolean hasCommitButton() {
            return "text".equals(type) || "checkbox".equals(type);
        }
    }
}
