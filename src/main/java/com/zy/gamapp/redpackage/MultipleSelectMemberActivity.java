package com.zy.gamapp.redpackage;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zy.gamapp.R;

import java.io.Serializable;

/**
 * Hosts MultipleSelectMemberFragment, which picks members of a family (or of the square) and
 * hands them back as the "result" extra. Extras: "extraCommon" the family id, "extraCommon1" the
 * user's level (family level perks start at 6), "scene" and "list" (members already chosen) go to
 * the fragment.
 */
public class MultipleSelectMemberActivity extends AppCompatActivity {
    public int familyId;
    public int familyLevel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        familyId = getIntent().getIntExtra("extraCommon", 0);
        familyLevel = getIntent().getIntExtra("extraCommon1", 0);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("scene", getIntent().getIntExtra("scene", 0));
            Serializable list = getIntent().getSerializableExtra("list");
            args.putSerializable("list", list);
            MultipleSelectMemberFragment fragment = new MultipleSelectMemberFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), fragment, MultipleSelectMemberFragment.Companion.getTAG())
                    .commit();
        }
    }
}
