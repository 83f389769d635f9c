/*
 * Shows one disclosure list: a header with back arrow and title, and below it a single PubListFrag
 * added into fl_container. The fragment gets this screen's extras unchanged as its arguments.
 */
package cn.evvito.gsy.yqczf.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import statusbar.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.gsy.yqczf.R;
import cn.evvito.gsy.yqczf.fragment.PubListFrag;

/**
 * A disclosure list: one PubListFrag whose arguments are this screen's extras (url, title, from).
 */
public class XxgkActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xxgk);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        ButterKnife.bind(this);
        // The header title is the "title" extra; the same extra also reaches the fragment in its
        // arguments.
        tv_title.setText(getIntent().getStringExtra("title"));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        PubListFrag frag = new PubListFrag();
        // The whole extras bundle is passed on, so whatever url, title and from the caller sent
        // are exactly what the fragment reads.
        frag.setArguments(getIntent().getExtras());
        // The fragment is added into fl_container, which must exist in activity_xxgk.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, frag).commit();
    }
}
