package app.product.price;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Host of the product (wiki) detail page: a product card or a product's link opens it with the
 * product's id (extra "id", as an app link's query gives it).
 */
@Route(path = "/baike/wiki_product_detail")
public class ProductDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            // When the intent has no "id" extra, the argument is null.
            args.putString("id", getIntent().getStringExtra("id"));
            WikiProductDetailFragment fragment = new WikiProductDetailFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
