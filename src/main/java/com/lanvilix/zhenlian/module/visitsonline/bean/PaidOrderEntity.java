/*
 * Holds five values (content, displaytext, tag and the isDiscard and isPay flags), each stored and
 * returned as given, with no derived state.
 */
package com.lanvilix.zhenlian.module.visitsonline.bean;

public class PaidOrderEntity{
        private String content;
        private String displaytext;
        /**
         * Both flags are ints rather than booleans and default to 0; nothing in this class limits
         * them to 0 or 1.
         */
        private int isDiscard;
        private int isPay;
        private String tag;

        public String getContent() {
            return content;
        }

        public String getDisplaytext() {
            return displaytext;
        }

        public int getIsDiscard() {
            return isDiscard;
        }

        public int getIsPay() {
            return isPay;
        }

        public String getTag() {
            return tag;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDisplaytext(String displaytext) {
            this.displaytext = displaytext;
        }

        public void setIsDiscard(int isDiscard) {
            this.isDiscard = isDiscard;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
}
