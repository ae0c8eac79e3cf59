// Replacement for the yzq zxing scanner library (not served): the scanner's options.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {

    private boolean playBeep = true;
    private boolean shake = true;
    private boolean showbottomLayout = true;
    private boolean showFlashLight = true;
    private boolean showAlbum = true;
    private boolean decodeBarCode = true;
    private boolean fullScreenScan = true;
    private int reactColor;
    private int scanLineColor;

    public boolean isPlayBeep() {
        return playBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public boolean isShowbottomLayout() {
        return showbottomLayout;
    }

    public void setShowbottomLayout(boolean showbottomLayout) {
        this.showbottomLayout = showbottomLayout;
    }

    public boolean isShowFlashLight() {
        return showFlashLight;
    }

    public void setShowFlashLight(boolean showFlashLight) {
        this.showFlashLight = showFlashLight;
    }

    public boolean isShowAlbum() {
        return showAlbum;
    }

    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }

    public boolean isDecodeBarCode() {
        return decodeBarCode;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }
}
