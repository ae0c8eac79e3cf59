// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which cannot run here: an access token.
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
