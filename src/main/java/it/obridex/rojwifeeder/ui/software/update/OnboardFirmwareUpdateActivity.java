/*
 * Shows a four-page swipe-through introduction ahead of the firmware update screen. Each page is
 * an OnboardFragment built from an image and a line of the onboarding string array. The Flare
 * indicator follows the pager, and the skip button opens FirmwareUpdateActivity. Scrolling hides
 * the divider, the indicator and the skip button on the last page, which is the only page created
 * with the final flag set to true.
 */
package it.obridex.rojwifeeder.ui.software.update;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import feeder.sdk.app.ui.firmware.update.OnboardFragment;

import it.obridex.rojwifeeder.R;
import it.obridex.rojwifeeder.ui.software.Flare;

import java.util.ArrayList;
import java.util.List;

public class OnboardFirmwareUpdateActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener
{
    public ViewPager pager;
    public Flare indicator;
    public Button skipButton;
    public View divider;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboard_firmware_update);
        pager = findViewById(R.id.onboard_container);
        indicator = findViewById(R.id.onboard_indicator);
        skipButton = findViewById(R.id.onboard_skip);
        divider = findViewById(R.id.onboard_divider);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(R.string.onboard_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        skipButton.setOnClickListener(this);

        // The array needs at least four entries, or the indexing below throws.
        String[] descriptions = getResources().getStringArray(R.array.onboarding_firmware_update);
        OnboardPagerAdapter adapter = new OnboardPagerAdapter(getSupportFragmentManager());

        Fragment page0 = OnboardFragment.create(R.drawable.onboard_1, descriptions[0], false);
        adapter.fragments.add(page0);
        adapter.titles.add(descriptions[0]);

        Fragment page1 = OnboardFragment.create(R.drawable.onboard_2, descriptions[1], false);
        adapter.fragments.add(page1);
        adapter.titles.add(descriptions[1]);

        Fragment page2 = OnboardFragment.create(R.drawable.onboard_3, descriptions[2], false);
        adapter.fragments.add(page2);
        adapter.titles.add(descriptions[2]);

        Fragment page3 = OnboardFragment.create(R.drawable.onboard_4, descriptions[3], true);
        adapter.fragments.add(page3);
        adapter.titles.add(descriptions[3]);

        // All four pages are added before the adapter is set, because getCount reads the list
        // size.
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);

        // Both the pager and the indicator report to this activity, so page callbacks can arrive
        // from either one.
        indicator.setUpWithViewPager(pager);
        indicator.addOnPageChangeListener(this);
    }

    @Override public void onPageScrollStateChanged(int state) {}
    /**
     * The position is the leftmost visible page. With four entries, page 3 hides the controls, and
     * as soon as a drag back starts the position becomes 2 and they reappear.
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // controls are hidden on the last page only
        if(position != getResources().getStringArray(R.array.onboarding_firmware_update).length - 1) {
            showControls();
        } else {
            hideControls();
        }
    }

    @Override public void onPageSelected(int position) {

    }

    /**
     * Only the skip button is registered, and it opens the update screen without finishing this
     * one.
     */
    @Override public void onClick(View v) {
        startActivity(new Intent(this, FirmwareUpdateActivity.class));
    }

    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showControls() {
        divider.setVisibility(View.VISIBLE);
        indicator.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.VISIBLE);
    }

    public void hideControls() {
        divider.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
    }

    /**
     * Serves pages from the fragments list; the titles list is filled in the same order.
     */
    public class OnboardPagerAdapter extends FragmentPagerAdapter
    {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public OnboardPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
