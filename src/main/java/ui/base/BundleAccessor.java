/*
 * Typed reads from an optional Bundle; getBundle may return null. Each primitive type has one
 * getter taking an explicit default and one without. List, Parcelable, Serializable and String
 * reads take only a key.
 */
package ui.base;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description:对外暴露的{@link Bundle}获取值方法接口
 */

public interface BundleAccessor {

    boolean getBoolean(String key, boolean defaultValue);

    boolean getBooleanDefault(String key);

    @Nullable
    Bundle getBundle();

    /**
     * The default is declared as int for the double, float and long reads. An int argument widens
     * to the return type, so 3 is returned as 3.0.
     */
    double getDoubleValue(String key, int defaultValue);

    double getDoubleDefault(String key);

    float getFloatValue(String key, int defaultValue);

    float getFloatDefault(String key);

    int getInt(String key, int defaultValue);

    int getIntegerDefault(String key);

    ArrayList<Integer> getIntegerArrayList(String key);

    long getLongValue(String key, int defaultValue);

    long getLongDefault(String key);

    <P extends Parcelable> P getParcelableValue(String key);

   <S extends Serializable> S getSerializableValue(String key);

    String getString(String key);

    ArrayList<String> getStringArrayList(String key);
}
