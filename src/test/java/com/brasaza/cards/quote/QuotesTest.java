/*
 * Covers quote cards. The quote categories from the home screen's JSON open a swipe card stack. A
 * card's copy, direct share and share buttons must all carry the exact text shown on that card.
 * The second test checks that a failed fetch or an empty category leaves no cards and keeps the
 * default title. SwipeQuoteActivity fills its stack in the background, so each test waits on the
 * adapter count before inspecting cards.
 */
package com.brasaza.cards.quote;

import static com.brasaza.cards.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasaza.cards.R;
import com.brasaza.cards.images.SwipeQuoteActivity;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    @Test
    public void categoryCardsCopyWhatsAppAndShare() {
        String quotes = homeIntent().getStringExtra("strQuotesCategory");
        TopWishesMainCategories categories = open(TopWishesMainCategories.class,
                new Intent().putExtra("cate_id", 1).putExtra("strJsonQuote", quotes));
        RecyclerView list = categories.findViewById(R.id.rvCategoryList);
        assertEquals(3, list.getAdapter().getItemCount());
        row(list, 1, R.id.relContainer).performClick();
        Intent cardsIntent = next(categories);
        // Row 1 is Friendship Quotes with cate_id 2.
        assertEquals(2, cardsIntent.getIntExtra("cate_id", 0));
        assertEquals("Friendship Quotes", cardsIntent.getStringExtra("cate_name"));

        SwipeQuoteActivity cards = open(SwipeQuoteActivity.class, cardsIntent);
        SwipeFlingAdapterView stack = cards.findViewById(R.id.frame);
        waitFor(() -> stack.getAdapter().getCount() == 3);
        // Idling one more second lets any delayed swipe run. The count must still be 3 afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("only the placeholder is swiped away on load", 3, stack.getAdapter().getCount());
        View card = stack.getSelectedView();
        String text = ((TextView) card.findViewById(R.id.bookText)).getText().toString();
        // The quote sits on its own line between emoji lines, so the checks look for the
        // surrounding newlines and the text's first and last characters.
        assertTrue(text.contains("\nA friend is someone who knows all about you and still loves you.\n"));
        assertTrue("framed by the emoji line", text.startsWith("\uD83D\uDE02") && text.endsWith("\uD83D\uDE37"));

        card.findViewById(R.id.imgCopyQuote).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the whole card text, emoji lines included.
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Quote Copied", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.imgWhatsAppShare).performClick();
        Intent whatsApp = next(cards);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(text, whatsApp.getStringExtra(Intent.EXTRA_TEXT));

        card.findViewById(R.id.imgShareImg).performClick();
        Intent share = next(cards);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(text, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void failedFetchOrEmptyCategoryLeavesNoCards() {
        startApi();
        for (int category : new int[]{4, 5}) {
            // With a blank cate_name, the bar is expected to show Top Wishes Quotes.
            SwipeQuoteActivity cards = open(SwipeQuoteActivity.class, new Intent().putExtra("cate_id", category).putExtra("cate_name", " "));
            SwipeFlingAdapterView stack = cards.findViewById(R.id.frame);
            // Categories 4 and 5 must each end with an empty adapter and no child views in the
            // stack.
            waitFor(() -> stack.getAdapter().getCount() == 0);
            assertEquals(0, stack.getAdapter().getCount());
            assertEquals(0, stack.getChildCount());
            assertEquals("Top Wishes Quotes", cards.getSupportActionBar().getTitle());
        }
    }
}
