/*
 * Swaps TextFragment's layout for fragment_settings and wires its two buttons to
 * AppHelper.setLanguage with a language code and mode 1.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornelin.tornelin.R;

import app.util.AppHelper;

/**
 * The language setting: each button saves its language and opens MainActivity again in it.
 */
public class SettingsFragment extends TextFragment {
    public SettingsFragment() {
        super(R.string.nav_configurar, R.string.language);
    }

    @Override
    protected int getLayoutId() {
        // fragment_settings must still contain tvTitle and tvText, because
        // TextFragment.onCreateView fills both in whatever layout is returned.
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AppHelper appHelper = new AppHelper(requireContext());
        // AppHelperTest shows mode 1 saves and applies the language and then starts MainActivity,
        // while mode 2 does not start it.
        view.findViewById(R.id.btnSpanish).setOnClickListener(v -> appHelper.setLanguage("es", 1));
        view.findViewById(R.id.btnEnglish).setOnClickListener(v -> appHelper.setLanguage("en", 1));
    }
}
