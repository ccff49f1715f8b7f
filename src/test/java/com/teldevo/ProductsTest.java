/*
 * Covers the products tab: the category grid and its search, the sub-product list a category
 * opens, and a sub-product's detail page. subProducts() taps a grid cell by position and launches
 * the intent that tap started. Every expected name and value comes from the replies of service. A
 * category with no sub-product list finishes its listing and opens its own detail page.
 */
package com.teldevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import module.common.constants.AppConstants;
import module.product.bean.ProductBean;

/** J29, J27, J51: product categories, their sub-products and a product's detail. */
public class ProductsTest extends BrowseTestCase {

	/** The products tab's grid; tapping a category opens its sub-products. */
	private ActivityListingData subProducts(int category) {
		ActivityProduct a = launch(ActivityProduct.class, new Intent());
		GridView g = (GridView) a.findViewById(R.id.gridViewHome);
		g.performItemClick(g.getAdapter().getView(category, null, g), category, category);
		return launch(ActivityListingData.class, next(a));
	}

	@Test
	public void categoriesWithSearch() {
		ActivityProduct a = launch(ActivityProduct.class, new Intent());
		assertEquals(List.of("Supplements", "Equipment", "Apparel"), names(a, R.id.gridViewHome, R.id.textView1));
		search(a, "");
		// An empty query is rejected with a toast before any filtering.
		assertEquals(a.getString(R.string.SorryPleaseEnteralltherequiredfields), ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.imageViewSearch).performClick();
		search(a, "equip");
		assertEquals(List.of("Equipment"), names(a, R.id.gridViewHome, R.id.textView1));
		// A search that finds categories also hides the bar.
		assertEquals(View.GONE, a.findViewById(R.id.searchRelativeLayout).getVisibility());
		search(a, "shoes");
		assertEquals(a.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
		GridView g = (GridView) a.findViewById(R.id.gridViewHome);
		// After the search, position 0 is Equipment, whose id is "2". The tap starts the next
		// screen with a "prdct" marker and leaves its main image URL in the static
		// AppConstants.prdct_main_image.
		g.performItemClick(g.getAdapter().getView(0, null, g), 0, 0);
		Intent i = next(a);
		assertTrue(i.hasExtra("prdct"));
		assertEquals("2", ((ProductBean) i.getSerializableExtra("data")).id);
		assertEquals("http://images.example/product_images/product2.png", AppConstants.prdct_main_image);
	}

	@Test
	public void subProductsWithSearchOrTheCategoryPage() {
		ActivityListingData l = subProducts(0);
		assertEquals("Sub Products", text(l, R.id.textViewTitle));
		assertEquals(List.of("Whey Protein", "Creatine"), names(l, R.id.listViewHealth_list, R.id.textViewName));
		// The list filters by part of a name: "creat" leaves only Creatine.
		search(l, "creat");
		assertEquals(List.of("Creatine"), names(l, R.id.listViewHealth_list, R.id.textViewName));
		row(l, R.id.listViewHealth_list, 0).findViewById(R.id.textViewDetail).performClick();
		assertEquals("Creatine", ((ProductBean) next(l).getSerializableExtra("data")).name);
		l = subProducts(2);
		// Category 2, Apparel, does not stay on a listing: the screen finishes and starts
		// ActivityProductDetailPage with the category as "data".
		assertTrue(l.isFinishing());
		Intent i = next(l);
		assertEquals(ActivityProductDetailPage.class.getName(), i.getComponent().getClassName());
		assertEquals("Apparel", ((ProductBean) i.getSerializableExtra("data")).name);
	}

	@Test
	public void productDetail() {
		// Category 1 is Equipment; its first sub-product is the dumbbell set.
		ActivityListingData l = subProducts(1);
		row(l, R.id.listViewHealth_list, 0).findViewById(R.id.textViewDetail).performClick();
		ActivityProductDetailPage d = launch(ActivityProductDetailPage.class, next(l));
		assertEquals("Health Products", text(d, R.id.textViewTitle));
		assertEquals("Dumbbell set", text(d, R.id.textViewName));
		assertEquals("Dubai", text(d, R.id.textViewLocation));
		assertEquals("2 to 20 kg.", text(d, R.id.textViewDesc));
		assertEquals("+971 4 555 0402", text(d, R.id.textViewPhoneNo));
		// A product's page hides the add-favourite button.
		assertEquals(View.GONE, d.findViewById(R.id.textViewAddFav).getVisibility());
		assertEquals("http://images.example/sub_product_images/sub3.png",
				((Gallery) d.findViewById(R.id.offer_gallery_telents)).getAdapter().getItem(0));
	}
}
