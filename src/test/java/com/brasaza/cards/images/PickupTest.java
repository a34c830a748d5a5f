/*
 * Tests picking a quote for a caller that wants a result. The pickup screen lists categories from
 * a JSON extra and starts the quote list for a result. It then passes the chosen quote text back
 * as its own result under message. The result is carried from the quote list to the pickup by hand
 * with receiveResult, because Robolectric does not deliver results between activities by itself.
 * Two more tests cover the full-quote screen and a category with no quotes.
 */
package com.brasaza.cards.images;

import static com.brasaza.cards.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brasaza.cards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PickupTest {

    @Test
    public void pickedQuoteGoesBackToTheCaller() {
        // The categories come inline in the intent extra, so the list is built without a fetch.
        TopWishesMainCategoriesPickup pickup = open(TopWishesMainCategoriesPickup.class, new Intent().putExtra("strJsonQyuote",
                "[{\"cate_id\":1,\"catename\":\"Love Quotes\"},{\"cate_id\":3,\"catename\":\"Life Quotes\"}]"));
        RecyclerView categories = pickup.findViewById(R.id.rvCategoryList);
        assertEquals(2, categories.getAdapter().getItemCount());
        row(categories, 1, R.id.relContainer).performClick();
        ShadowActivity.IntentForResult request = shadowOf(pickup).getNextStartedActivityForResult();
        assertEquals(TopWishesMainActivity.class.getName(), request.intent.getComponent().getClassName());
        // Row 1 is the entry with cate_id 3, Life Quotes.
        assertEquals(3, request.intent.getIntExtra("cate_id", 0));

        TopWishesMainActivity quotes = open(TopWishesMainActivity.class, request.intent);
        RecyclerView list = quotes.findViewById(R.id.rvQuotesList);
        assertEquals(3, list.getAdapter().getItemCount());
        // Tapping the quote text finishes the list with RESULT_OK. Its result intent is handed to
        // the pickup below.
        row(list, 2, R.id.tvQuotes).performClick();
        assertTrue(quotes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quotes).getResultCode());

        shadowOf(pickup).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(quotes).getResultIntent());
        assertTrue(pickup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pickup).getResultCode());
        assertEquals("Do what you love and love what you do.", shadowOf(pickup).getResultIntent().getStringExtra("message"));
    }

    @Test
    public void fullQuoteScreenShowsTheSelectedQuote() {
        TopWishesMainActivity quotes = open(TopWishesMainActivity.class, new Intent().putExtra("cate_id", 2));
        // onItemSelect is called directly with position 1 and starts the full-quote screen for
        // that quote.
        quotes.onItemSelect(1);
        Intent full = next(quotes);
        TextView text = open(TopWishesFullQuoteActivity.class, full).findViewById(R.id.tvFullQuote);
        assertEquals("Friends are the family we choose for ourselves.", text.getText().toString());
    }

    @Test
    public void categoryWithoutQuotesListsNothing() {
        TopWishesMainActivity quotes = open(TopWishesMainActivity.class, new Intent().putExtra("cate_id", 42));
        // A category id with no quotes leaves the list without any adapter.
        assertNull(((RecyclerView) quotes.findViewById(R.id.rvQuotesList)).getAdapter());
    }
}
