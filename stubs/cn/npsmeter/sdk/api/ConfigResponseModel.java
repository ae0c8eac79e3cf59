// Stand-in for the NpsMeter survey SDK (cn.npsmeter), which cannot run here: the survey's display settings as its server sends them.
package cn.npsmeter.sdk.api;

public class ConfigResponseModel {

    public static class ConfigModel {
        private String id;
        private int showLogo;
        private int mainColor;
        private int backgroundColor;
        private int titleColor;
        private int textColor;
        private int selectedColor;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getShowLogo() {
            return showLogo;
        }

        public void setShowLogo(int showLogo) {
            this.showLogo = showLogo;
        }

        public int getMainColor() {
            return mainColor;
        }

        public void setMainColor(int mainColor) {
            this.mainColor = mainColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(int titleColor) {
            this.titleColor = titleColor;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public int getSelectedColor() {
            return selectedColor;
        }

        public void setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
        }
    }
}
