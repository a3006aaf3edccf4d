package app.main.detail.coupon;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Host of the deal (haojia) detail page: a deal card or a deal's redirect opens it with the deal's
 * article id (extra "id", as an app link's query gives it).
 */
@Route(path = "/haojia/detail")
public class HaojiaDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            String id = getIntent().getStringExtra("id");
            Bundle args = new Bundle();
            // A missing or non-numeric id becomes 0.
            args.putInt("goodid", !TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id) ? Integer.parseInt(id) : 0);
            args.putBoolean("from_push", getIntent().getBooleanExtra("from_push", false));
            HaojiaDetailFragment fragment = new HaojiaDetailFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
