/*
 * Host screen for any fragment. startFragment packs the class name and optional arguments into the
 * Intent, and onCreate instantiates that class through the FragmentFactory and adds it to the
 * content area.
 */
package com.lanvilix.zhenlian.utils.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Screen that shows one fragment, named by its class name; the bundle becomes the fragment's
 * arguments.
 */
public class ContainerActivity extends AppCompatActivity {
    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_BUNDLE = "bundle";

    public static void startFragment(Context context, String fragmentName) {
        startFragment(context, fragmentName, null);
    }

    public static void startFragment(Context context, String fragmentName, Bundle bundle) {
        Intent intent = new Intent(context, ContainerActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentName);
        // A null bundle adds no extra, so getBundleExtra returns null and the fragment gets null
        // arguments.
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            String fragmentName = getIntent().getStringExtra(EXTRA_FRAGMENT);
            // fragmentName must be the full name of a Fragment class with a public no-argument
            // constructor, or instantiate throws.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), fragmentName);
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_BUNDLE));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
