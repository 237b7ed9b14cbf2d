/*
 * Exercises the withdraw screen opened from the coin purse with a new card. enterCard types a
 * number and fires the field's focus-lost listener, which starts the lookup. The first test tries
 * a number that is refused, then a valid one that fills in the bank name. It checks the submit
 * button against two amounts, expects a balance refusal and reads the bound card's end from the
 * card list. The second test enters another number after a refusal and counts two cards in the
 * list.
 */
package com.talvalio.mine.activity.jinbi;

import static com.talvalio.malls.MallTestSupport.await;
import static com.talvalio.malls.MallTestSupport.idle;
import static com.talvalio.malls.MallTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.talvalio.ActivityLauncher;
import com.talvalio.Finger;
import com.talvalio.malls.MallTestSupport;

import org.cocos2dx.lib.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Withdrawing to a new card from the coin purse; the card is checked, bound, and the withdrawal refused past the balance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TiXianAddActivityTest {

    private static void enterCard(TiXianAddActivity screen, String number) {
        EditText card = screen.findViewById(R.id.et_card_number);
        // Setting the text alone does not look the card up, so the focus-lost listener is called
        // by hand with false.
        card.setText(number);
        // Leaving the field looks the card up.
        card.getOnFocusChangeListener().onFocusChange(card, false);
    }

    @Test
    public void newCardIsCheckedBoundAndWithdrawalRefusedPastBalance() {
        MallTestSupport.startSignedIn();
        Activity purse = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened as from the coin purse; the fee text must load before a card is entered.
        ActivityLauncher.openTiXianAdd(purse, "coinPurse", 0);
        TiXianAddActivity screen = Robolectric.buildActivity(TiXianAddActivity.class, nextStarted()).setup().get();
        TextView fee = screen.findViewById(R.id.tv_withdraw_service);
        await(() -> fee.getText().toString().contains("0"));

        // This number differs from the next one only in its last digit and is refused with a
        // toast.
        enterCard(screen, "4111111111111112");
        await(() -> "the card number is not valid".equals(ShadowToast.getTextOfLatestToast()));

        enterCard(screen, "4111111111111111");
        TextView bank = screen.findViewById(R.id.tv_bank_name);
        // A valid number fills in the bank name from the lookup.
        await(() -> "Visa Bank".equals(bank.getText().toString()));

        EditText amount = screen.findViewById(R.id.tv_withdraw_amount);
        // An amount of 5 keeps submit disabled and 20 enables it; the check follows each text
        // change, with no other step in between.
        amount.setText("5");
        assertFalse(screen.findViewById(R.id.tv_submit_apply).isEnabled());
        amount.setText("20");
        assertTrue(screen.findViewById(R.id.tv_submit_apply).isEnabled());
        idle();
        Finger.tap(screen.findViewById(R.id.tv_submit_apply));
        // The balance is too low, so the submit is refused, yet the card entered above is still
        // bound.
        await(() -> "the balance is not enough".equals(ShadowToast.getTextOfLatestToast()));
        // substring(12) of the 16-digit number is its last four digits, "1111", which the first
        // row of the list must show.
        assertEquals("4111111111111111".substring(12), lastCardEnd());
    }

    /** After a withdrawal refused on a bound card, another card number is bound for the next submit. */
    @Test
    public void anotherCardNumberIsBoundForTheNextSubmit() {
        MallTestSupport.startSignedIn();
        Activity purse = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openTiXianAdd(purse, "coinPurse", 0);
        TiXianAddActivity screen = Robolectric.buildActivity(TiXianAddActivity.class, nextStarted()).setup().get();
        TextView fee = screen.findViewById(R.id.tv_withdraw_service);
        await(() -> fee.getText().toString().contains("0"));
        enterCard(screen, "4111111111111111");
        ((EditText) screen.findViewById(R.id.tv_withdraw_amount)).setText("20");
        idle();
        Finger.tap(screen.findViewById(R.id.tv_submit_apply));
        await(() -> "the balance is not enough".equals(ShadowToast.getTextOfLatestToast()));

        // The toasts are cleared so that the next wait sees only the toast from the second submit.
        ShadowToast.reset();
        enterCard(screen, "5555555555554444");
        idle();
        Finger.tap(screen.findViewById(R.id.tv_submit_apply));
        await(() -> "the balance is not enough".equals(ShadowToast.getTextOfLatestToast()));
        // The new number is bound as a second card and the withdrawal asked on it.
        assertEquals(2, boundCards());
    }

    /** The card list, opened as the withdraw screen opens it to pick a card, holds the bound card. */
    private static String lastCardEnd() {
        Activity withdraw = Robolectric.buildActivity(Activity.class).setup().get();
        // The list intent is read through nextStarted and built into the card list screen.
        ActivityLauncher.openBankCardList(withdraw, "tixian", 123, 0);
        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class, nextStarted()).setup().get();
        androidx.recyclerview.widget.RecyclerView cards = list.findViewById(R.id.rv_bank_cards);
        // The adapter may still be unset while the list loads, so the wait checks it before
        // counting exactly one card.
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1);
        // Laid out 1080 by 1920 so that the first row view exists.
        cards.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        return ((TextView) cards.getChildAt(0).findViewById(R.id.tv_card_end)).getText().toString();
    }

    /** How many cards the card list holds, opened as the withdraw screen opens it. */
    private static int boundCards() {
        Activity withdraw = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openBankCardList(withdraw, "tixian", 123, 0);
        BankCardListActivity list = Robolectric.buildActivity(BankCardListActivity.class, nextStarted()).setup().get();
        androidx.recyclerview.widget.RecyclerView cards = list.findViewById(R.id.rv_bank_cards);
        // Waits until at least one card is listed and returns the count at that moment.
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        return cards.getAdapter().getItemCount();
    }
}
