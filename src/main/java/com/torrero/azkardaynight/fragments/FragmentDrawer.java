/*
 * Builds the navigation drawer's contents and its toggle. onCreate loads the label array, and
 * onCreateView fills a RecyclerView with one item per label, pairing it with the icon and title
 * resource at the same index. The host calls setupDrawer with the DrawerLayout and Toolbar to
 * attach an ActionBarDrawerToggle. That needs onCreate to have run first, since it uses the stored
 * activity. Tapping a row passes that row's title string resource id to the DrawerItemListener
 * given through setListener, then closes the drawer.
 */
package com.torrero.azkardaynight.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrero.azkardaynight.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.drawer.adapter.NavigationDrawerAdapter;
import app.ui.drawer.model.NavDrawerItem;

public class FragmentDrawer extends Fragment {
  /**
   * navIcons and navTitles are read at the same index as navLabels, so the label array must have
   * at most nine entries, else buildDrawerItems throws ArrayIndexOutOfBoundsException.
   */
  private static int[] navIcons = {R.drawable.ic_morning_svg_icon,R.drawable.ic_evening_svg_icon,R.drawable.ic_listen_to_morning,R.drawable.ic_listen_to_evening,R.drawable.ic_sleep_svg,
    R.drawable.ic_after_sleep_s,R.drawable.ic_settings_ic_c,R.drawable.ic_rosary_icc,R.drawable.ic_exitss};
  private static int[] navTitles = {R.string.nav_zero,R.string.nav_one,R.string.nav_two,R.string.nav_three,R.string.nav_four,R.string.nav_five,R.string.nav_six,R.string.nav_seven,R.string.nav_eight};
  /**
   * Static and set only in onCreate; calling buildDrawerItems before any instance's onCreate
   * throws NullPointerException.
   */
  private static String[] navLabels;
  private View containerView;
  private DrawerLayout drawerLayout;
  public ActionBarDrawerToggle drawerToggle;
  private RecyclerView drawerList;
  private NavigationDrawerAdapter adapter;
  private Activity activity;
  private DrawerItemListener listener;
  /**
   * Builds a fresh list on each call, one item per label, in array order.
   */
  public static List<NavDrawerItem> buildDrawerItems(){
    List<NavDrawerItem> list = new ArrayList<>();
    for(int i=0;i<navLabels.length;i++){
      NavDrawerItem item = new NavDrawerItem();
      item.setTitle(navLabels[i]);
      item.setIcon(navIcons[i]);
      item.setTitleId(navTitles[i]);
      list.add(item);
    }
    return list;
  }

  public void setListener(DrawerItemListener listener){
    this.listener =  listener;
  }



  /**
   * fragmentId is the id of the view in the activity that holds this fragment; it is kept so a tap
   * can close that drawer.
   */
  public void setupDrawer(int fragmentId, DrawerLayout drawerLayout, Toolbar drawerToolbar){
    containerView = activity.findViewById(fragmentId);
    this.drawerLayout = drawerLayout;
    drawerToggle = new ActionBarDrawerToggle(activity,drawerLayout, drawerToolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close){
      @Override
      public void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
      }

      @Override
      public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Makes the activity rebuild its options menu whenever the drawer finishes opening or
        // closing.
        activity.invalidateOptionsMenu();
      }

      @Override
      public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        activity.invalidateOptionsMenu();
      }
    };
    this.drawerLayout.addDrawerListener(drawerToggle);
    // Deferring syncState to after the layout pass lets the toggle icon match the drawer's actual
    // open or closed state.
    this.drawerLayout.post(new Runnable() {
      @Override
      public void run() {
        drawerToggle.syncState();
      }
    });
  }

  protected void setupRecyclerView(View root) {
    drawerList = root.findViewById(R.id.drawerList);
    adapter = new NavigationDrawerAdapter(activity, buildDrawerItems());
    drawerList.setAdapter(adapter);
    drawerList.setLayoutManager(new LinearLayoutManager(activity));
    // Taps are picked up by a touch listener on the RecyclerView rather than by the adapter's
    // rows.
    drawerList.addOnItemTouchListener(new RecyclerTouchListener(activity, drawerList, new ItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {

        try {
          // Sends the title resource id of the tapped row, not its position. If no listener was
          // set, or the position is -1, the exception is caught and printed and the drawer still
          // closes.
          listener.onItemSelected(view,navTitles[position]);
        }catch (Exception e){
          e.printStackTrace();
        }
        drawerLayout.closeDrawer(containerView);
      }

      @Override
      public void onItemLongClick(View view, int position) {

      }
    }));
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);



    activity = getActivity();
    Resources res = getActivity().getResources();
    // Loaded here because onCreateView, which builds the list from these labels, runs after
    // onCreate.
    navLabels = res.getStringArray(R.array.nav_drawer_labels);
  }

  public interface DrawerItemListener{
    void onItemSelected(View view, int position);
  }
  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
    setupRecyclerView(layout);
    return layout;
  }

  /**
   * Turns raw touches on a RecyclerView into tap and long-press calls carrying the child view
   * under the finger and its adapter position.
   */
  static  class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ItemClickListener listener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
      this.listener = listener;
      gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
          // Returning true makes gestureDetector.onTouchEvent report the up event that ends a tap,
          // and that is what triggers onItemClick.
          return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
          View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
          if (childView != null && listener != null) {
            // getChildAdapterPosition returns -1 when the view has no adapter position, such as
            // during a layout change.
            listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
          }
        }
      });



    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
      View childView = rv.findChildViewUnder(e.getX(), e.getY());
      if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
        listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
      }
      // Always returning false means the RecyclerView never claims the gesture, so scrolling and
      // row touches keep working and this listener's onTouchEvent is never called.
      return false;

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
  }

  interface ItemClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
  }
}
