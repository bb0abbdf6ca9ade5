/*
 * Robolectric tests for the messaging screens reached from Main's drawer: the chat list and
 * blocked chats tabs of MessageMain, a single chat in ChatView, and the rate history. Each test
 * first seeds users, messages, ratings and reports through the app's API client under other users'
 * tokens, then logs in as anna through drawer(), which keeps one Main per test and reuses it for
 * every drawer item. Lists load asynchronously and in pages, so checks wait with waitUntil and
 * find rows by their message text rather than by position. Results are also checked on the server
 * through the same API client.
 */
package com.cyleno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.listeners.ChatListRefreshTask;
import app.listeners.ChatMessagesRefreshTask;
import app.network.ApiClient;

import com.cyleno.data_model.ChatMessage;
import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.Enum.EVerifyStatus;
import com.cyleno.data_model.Request.BlockChatRequest;
import com.cyleno.data_model.Request.GetMessageRequest;
import com.cyleno.data_model.Request.RateHistoryRequest;
import com.cyleno.data_model.Request.RateImageRequest;
import com.cyleno.data_model.Request.ReportUserImageRequest;
import com.cyleno.data_model.Request.SendMessageRequest;
import com.cyleno.data_model.Request.UpdateImagesDataRequest;
import com.cyleno.data_model.Response.GetChatResponse;
import com.cyleno.data_model.Response.GetMessagesResponse;
import com.cyleno.service.IRateMeAPIService;
import com.cyleno.view.ChatListView;
import com.cyleno.view.ChatView;
import com.cyleno.view.Main;
import com.cyleno.view.MessageMain;
import com.cyleno.view.RateHistoryListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The chat list, a chat, the blocked chats and the rate history, reached from the drawer. */
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class, TabShadows.RealTabActivity.class,
		TabShadows.ChildActivityManager.class })
public class MessagesTest extends AppHarness {

	// Toast text shown when a verified badge is tapped, shared by the list and chat checks.
	private static final String VERIFIED = "This user is verified.";

	// Chats come newest first, the reverse of the sending order, so anna's "Hi Dan" is on top. bob
	// and carl are verified and have photos; dan has neither, which drives the badge and thumbnail
	// checks.
	@Test
	public void chatListShowsNewestFirstAndOpensBlocksAndDeletesChats() throws Exception {
		String anna = user("anna@x.lv", EGender.FEMALE, true, false);
		String bob = user("bob@x.lv", EGender.MALE, true, true);
		String carl = user("carl@x.lv", EGender.MALE, true, true);
		user("dan@x.lv", EGender.MALE, false, false);
		send(bob, "anna@x.lv", "Hi Anna");
		send(carl, "anna@x.lv", "Hello from Carl");
		send(anna, "dan@x.lv", "Hi Dan");

		ChatListView list = chatList(messages("anna@x.lv"));
		assertTrue(waitUntil(() -> rows(list.listView).size() == 3));
		assertEquals(List.of("Hi Dan", "Hello from Carl", "Hi Anna"), rows(list.listView));

		// verified badge: Carl is verified, Dan is not
		row(list.listView, "Hello from Carl").findViewById(R.id.verifiedIcon).performClick();
		assertEquals(VERIFIED, ShadowToast.getTextOfLatestToast());
		row(list.listView, "Hi Dan").findViewById(R.id.verifiedIcon).performClick();
		assertEquals("This user is not verified.", ShadowToast.getTextOfLatestToast());

		// thumbnail: Dan has no photo, Carl's opens full screen and a tap closes it
		assertFalse(row(list.listView, "Hi Dan").findViewById(R.id.list_image).isClickable());
		row(list.listView, "Hello from Carl").findViewById(R.id.list_image).performClick();
		Dialog photo = shownPhoto();
		photo.findViewById(R.id.largeImage).performClick();
		assertFalse(photo.isShowing());

		// open Bob's unread chat: it shows his message and is no longer marked unread
		assertEquals(View.VISIBLE, row(list.listView, "Hi Anna").findViewById(R.id.iconAction).getVisibility());
		assertEquals(View.GONE, row(list.listView, "Hi Dan").findViewById(R.id.iconAction).getVisibility());
		click(list.listView, "Hi Anna");
		Activity chat = next(list);
		assertEquals(ChatView.class, chat.getClass());
		assertTrue(waitUntil(() -> rows(((ChatView) chat).messageList).contains("Hi Anna")));
		// Opening the chat marks it read, which the list row shows once the chat has loaded.
		assertEquals(View.GONE, row(list.listView, "Hi Anna").findViewById(R.id.iconAction).getVisibility());

		// block Carl's chat from the long-press actions: gone here, listed as blocked on the server
		row(list.listView, "Hello from Carl").performLongClick();
		// The long press opens a dialog whose block and delete actions are found by id, not as
		// AlertDialog buttons.
		AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Chat actions", title(actions));
		actions.findViewById(R.id.blockBtn).performClick();
		assertTrue(waitUntil(() -> rows(list.listView).equals(List.of("Hi Dan", "Hi Anna"))));
		// Checked on the server with anna's token: Carl's chat is now her first blocked chat.
		GetChatResponse blocked = call(api().GetBlockChats(anna, "test", null));
		assertEquals("Hello from Carl", blocked.ChatInfo[0].LastMessage);

		// delete Dan's chat after confirming
		row(list.listView, "Hi Dan").performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.deleteBtn).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Delete chat", title(confirm));
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitUntil(() -> rows(list.listView).equals(List.of("Hi Anna"))));
		// Total counts anna's remaining chats: only bob's is left after blocking carl's and
		// deleting dan's.
		assertEquals(1, (int) call(api().GetChats(anna, "test", null)).Total);
	}

	// 22 senders give 22 chats, two more than the 20 of the first page; the newest, "from 21", is
	// on top and "from 0" comes with the second page.
	@Test
	public void chatListLoadsTheNextPageOnScrollAndPollsChangedChatsToTheTop() throws Exception {
		user("anna@x.lv", EGender.FEMALE, true, false);
		List<String> senders = new ArrayList<>();
		for (int i = 0; i < 22; i++) {
			senders.add(user("s" + i + "@x.lv", EGender.MALE, true, false));
			send(senders.get(i), "anna@x.lv", "from " + i);
		}
		ChatListView list = chatList(messages("anna@x.lv"));
		assertTrue(waitUntil(() -> list.chats.size() == 20));
		assertEquals("from 21", rows(list.listView).get(0));

		// Selecting row 19, the last loaded one, scrolls to the end and makes the list load the
		// next page.
		list.listView.setSelection(19);
		assertTrue(waitUntil(() -> list.chats.size() == 22));
		assertEquals("from 0", list.chats.get(21).LastMessage);

		// The new message changes the chat at the end of the list, so the poll must move it from
		// position 21 to 0.
		send(senders.get(0), "anna@x.lv", "again from 0");
		new ChatListRefreshTask(list).run(); // the 15 s poll
		assertTrue(waitUntil(() -> "again from 0".equals(list.chats.get(0).LastMessage)));
		// The size stays 22, so the poll moved the chat instead of adding a second copy.
		assertEquals(22, list.chats.size());
	}

	// bob sends m0 to m24; the first page holds the newest 20, m5 to m24 (25 − 20 = 5), with the
	// oldest at index 0.
	@Test
	public void chatViewPagesOlderMessagesSendsPollsAndShowsThePartner() throws Exception {
		String anna = user("anna@x.lv", EGender.FEMALE, true, false);
		String bob = user("bob@x.lv", EGender.MALE, true, true);
		for (int i = 0; i < 25; i++) {
			send(bob, "anna@x.lv", "m" + i);
		}
		ChatListView list = chatList(messages("anna@x.lv"));
		assertTrue(waitUntil(() -> list.chats.size() == 1));
		click(list.listView, "m24");
		ChatView chat = (ChatView) next(list);

		// the newest page first, oldest at the top; scrolling up loads the older ones
		assertTrue(waitUntil(() -> chat.messages.size() == 20));
		assertEquals("m5", chat.messages.get(0).Message);
		assertEquals("m24", chat.messages.get(19).Message);
		// Selecting row 0 scrolls to the top, which loads the five older messages in front.
		chat.messageList.setSelection(0);
		assertTrue(waitUntil(() -> chat.messages.size() == 25));
		assertEquals("m0", chat.messages.get(0).Message);

		chat.verifiedIcon.performClick();
		assertEquals(VERIFIED, ShadowToast.getTextOfLatestToast());
		chat.chatImage.performClick();
		shownPhoto().dismiss();

		// blank input sends nothing; a message is shown as mine and reaches Bob
		chat.messageInput.setText("   ");
		// Three spaces count as blank; bob's total of 26 below (25 + "Hi Bob") shows nothing was
		// sent for them.
		chat.sendButton.performClick();
		chat.messageInput.setText("Hi Bob");
		chat.sendButton.performClick();
		// The input is cleared only after the send completes, so the wait marks the end of the
		// send.
		assertTrue(waitUntil(() -> chat.messageInput.getText().length() == 0));
		ChatMessage last = chat.messages.get(chat.messages.size() - 1);
		assertEquals("Hi Bob", last.Message);
		assertTrue(last.IsMine);
		// Read with bob's token the same message is not his own: IsMine depends on who asks.
		GetMessagesResponse bobSees = messagesOf(bob);
		assertEquals(26, (int) bobSees.Total);
		ChatMessage bobsLast = bobSees.Message[bobSees.Message.length - 1];
		assertEquals("Hi Bob", bobsLast.Message);
		assertFalse(bobsLast.IsMine);

		send(bob, "anna@x.lv", "New one");
		new ChatMessagesRefreshTask(chat).run(); // the 15 s poll
		// The poll appends only the new message: 25 + "Hi Bob" + "New one" = 27, the last at index
		// 26.
		assertTrue(waitUntil(() -> chat.messages.size() == 27));
		assertEquals("New one", chat.messages.get(26).Message);
		assertFalse(chat.messages.get(26).IsMine);
		assertTrue(rows(chat.messageList).contains("New one"));
	}

	// anna stays unverified; bob is verified only long enough to send, then set back to NEW so he
	// shows as not verified.
	@Test
	public void unverifiedUserCannotSendAndAnUnverifiedPartnerIsMarked() throws Exception {
		user("anna@x.lv", EGender.FEMALE, false, false);
		String bob = user("bob@x.lv", EGender.MALE, true, false);
		send(bob, "anna@x.lv", "Hi Anna");
		backend().setVerification("bob@x.lv", EVerifyStatus.NEW);
		ChatListView list = chatList(messages("anna@x.lv"));
		assertTrue(waitUntil(() -> list.chats.size() == 1));
		click(list.listView, "Hi Anna");
		ChatView chat = (ChatView) next(list);
		assertTrue(waitUntil(() -> chat.messages.size() == 1));
		assertFalse(chat.chatImage.isClickable()); // Bob has no photo
		chat.verifiedIcon.performClick();
		assertEquals("This user is not verified.", ShadowToast.getTextOfLatestToast());

		chat.messageInput.setText("Hi Bob");
		chat.sendButton.performClick();
		// anna's send fails: a generic error toast, the text kept in the input, nothing added
		// locally, and bob still has only his one message.
		assertTrue(waitUntil(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("Hi Bob", chat.messageInput.getText().toString());
		assertEquals(1, chat.messages.size());
		assertEquals(1, (int) messagesOf(bob).Total);
	}

	// The chat is blocked through the API before anna opens Messages, so her chat list starts
	// empty.
	@Test
	public void blockedChatsTabShowsThePhotoAndUnblocks() throws Exception {
		String anna = user("anna@x.lv", EGender.FEMALE, true, false);
		String bob = user("bob@x.lv", EGender.MALE, true, true);
		send(bob, "anna@x.lv", "Hi Anna");
		BlockChatRequest block = new BlockChatRequest();
		block.Guid = call(api().GetChats(anna, "test", null)).ChatInfo[0].Guid;
		call(api().BlockChat(anna, "test", block));

		MessageMain main = messages("anna@x.lv");
		ChatListView chats = chatList(main);
		// The loading flag is waited on because an empty list has no row to wait for.
		assertTrue(waitUntil(() -> !chats.loading));
		assertEquals(0, chats.chats.size());
		// Tab 1 holds the blocked chats; its activity becomes current after the indicator click.
		main.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
		Activity blocked = main.getLocalActivityManager().getCurrentActivity();
		ListView list = blocked.findViewById(R.id.list);
		assertTrue(waitUntil(() -> rows(list).equals(List.of("Hi Anna"))));

		row(list, "Hi Anna").findViewById(R.id.list_image).performClick();
		shownPhoto().findViewById(R.id.largeImage).performClick();

		click(list, "Hi Anna");
		AlertDialog unblock = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Unblock chat", title(unblock));
		// Confirming unblocks: the blocked list then shows its empty view and text, and the server
		// reports no blocked chats.
		unblock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TextView empty = blocked.findViewById(android.R.id.empty);
		assertTrue(waitUntil(() -> empty.getVisibility() == View.VISIBLE));
		assertEquals("You have not blocked any chats.", empty.getText().toString());
		assertEquals(0, (int) call(api().GetBlockChats(anna, "test", null)).Total);

		// Back on tab 0 the chat list shows bob's chat again.
		main.getTabHost().getTabWidget().getChildTabViewAt(0).performClick();
		assertTrue(waitUntil(() -> rows(chats.listView).equals(List.of("Hi Anna"))));
	}

	// Rating 0 is recorded as a skip and a report as its own verdict; newest first, the rows read
	// Reported, Skipped, 7.0.
	@Test
	public void rateHistoryShowsVerdictsStatisticsAndMessagesARatedUser() throws Exception {
		String anna = user("anna@x.lv", EGender.FEMALE, true, false);
		String bob = user("bob@x.lv", EGender.MALE, true, false);
		rate(anna, photo(bob), 7);
		rate(anna, photo(user("cleo@x.lv", EGender.FEMALE, false, false)), 0);
		report(anna, photo(user("dan@x.lv", EGender.MALE, false, false)));

		RateHistoryListView history = history("anna@x.lv");
		assertTrue(waitUntil(() -> history.histories.size() == 3));
		assertEquals(List.of("Reported", "Skipped", "7.0"), verdicts(history));

		// The statistics button acts on touches only, hence touch().
		touch(history.statisticsButton);
		assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && "My rating statistics".equals(title(ShadowDialog.getLatestDialog()))));
		// describe() gives the dialog's views as text; the assertion looks for each verdict
		// followed by its count of 1, in the order Reported, Skipped, 7.0.
		String stats = describe(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(stats, stats.contains("\"Reported\"\nTextView : \"1\"\nTextView : \"Skipped\"\nTextView : \"1\"\nTextView : \"7.0\"\nTextView : \"1\""));
		ShadowDialog.getLatestDialog().dismiss();

		// the thumbnail of a rated photo opens full screen
		int bobRow = verdicts(history).indexOf("7.0");
		historyRow(history, bobRow).findViewById(R.id.list_image).performClick();
		shownPhoto().dismiss();

		// message Bob from his row: empty text is refused in the dialog, then sent
		history.listView.performItemClick(historyRow(history, bobRow), bobRow, bobRow);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Send a message", title(dialog));
		// The dialog's EditText is the first child of the alert's custom frame.
		EditText input = (EditText) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		// An empty message sets an error on the input and leaves the dialog open.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(dialog.isShowing());
		assertEquals("Please write a message.", String.valueOf(input.getError()));
		input.setText("Nice photo");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitUntil(() -> "Message sent.".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(dialog.isShowing());
		// The message arrives as the newest text of bob's chat.
		assertEquals("Nice photo", call(api().GetChats(bob, "test", null)).ChatInfo[0].LastMessage);
	}

	// Five verdicts: bob 7, carl 3, eve 9, cleo skipped, dan reported. Men only leaves bob, carl
	// and dan; dropping reported and rating 3 leaves bob's 7.0.
	@Test
	public void rateHistoryFilterIsStoredUntilResetAndClearEmptiesTheHistory() throws Exception {
		String anna = user("anna@x.lv", EGender.FEMALE, true, false);
		rate(anna, photo(user("bob@x.lv", EGender.MALE, false, false)), 7);
		rate(anna, photo(user("carl@x.lv", EGender.MALE, false, false)), 3);
		rate(anna, photo(user("eve@x.lv", EGender.FEMALE, false, false)), 9);
		rate(anna, photo(user("cleo@x.lv", EGender.FEMALE, false, false)), 0);
		report(anna, photo(user("dan@x.lv", EGender.MALE, false, false)));

		RateHistoryListView history = history("anna@x.lv");
		assertTrue(waitUntil(() -> history.histories.size() == 5));

		// only men, no skipped, no reported, no rating 3
		AlertDialog filter = openFilter(history);
		((Spinner) filter.findViewById(R.id.genderFilterSpinner)).setSelection(1);
		// Spinner index 1 is Male, as the reopened dialog confirms; idle() lets the selection take
		// effect before the other toggles.
		idle();
		filter.findViewById(R.id.skippedFilterCheckBox).performClick();
		filter.findViewById(R.id.reportedFilterCheckBox).performClick();
		filter.findViewById(R.id.imageRating3).performClick();
		filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitUntil(() -> verdicts(history).equals(List.of("7.0"))));

		// stored: the next visit to the history applies it again and the dialog shows it
		history.onBackPressed();
		// history() goes through the same Main, so the new RateHistoryListView has to restore the
		// stored filter on its own.
		RateHistoryListView again = history("anna@x.lv");
		assertTrue(waitUntil(() -> verdicts(again).equals(List.of("7.0"))));
		filter = openFilter(again);
		assertEquals("Male", ((Spinner) filter.findViewById(R.id.genderFilterSpinner)).getSelectedItem());
		assertFalse(checked(filter, R.id.skippedFilterCheckBox));
		assertFalse(checked(filter, R.id.reportedFilterCheckBox));
		// An excluded rating is drawn at alpha 0.2, a kept one at 1.
		assertEquals(0.2f, filter.findViewById(R.id.imageRating3).getAlpha(), 0.01);
		assertEquals(1f, filter.findViewById(R.id.imageRating7).getAlpha(), 0.01);

		// The neutral button resets the stored filter: all five rows return and the dialog shows
		// its defaults again.
		filter.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(waitUntil(() -> again.histories.size() == 5));
		filter = openFilter(again);
		assertTrue(checked(filter, R.id.skippedFilterCheckBox));
		assertEquals(1f, filter.findViewById(R.id.imageRating3).getAlpha(), 0.01);
		filter.dismiss();

		// The clear button also acts on touches only; confirming empties the history, checked on
		// the server through GetRateHistory's Total.
		touch(again.clearButton);
		AlertDialog clear = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Clear history", title(clear));
		clear.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(waitUntil(() -> again.emptyText.getVisibility() == View.VISIBLE));
		assertEquals("You have not rated anyone yet.", again.emptyText.getText().toString());
		assertEquals(0, (int) call(api().GetRateHistory(anna, "test", new RateHistoryRequest())).Total);
	}

	// 23 ratings span more than one page of 20; 1 + i % 10 keeps every rating between 1 and 10, so
	// none becomes a skip. 23 distinct ids show no row was loaded twice.
	@Test
	public void rateHistoryLoadsTheNextPageOnScroll() throws Exception {
		String anna = user("anna@x.lv", EGender.FEMALE, true, false);
		for (int i = 0; i < 23; i++) {
			rate(anna, photo(user("u" + i + "@x.lv", EGender.MALE, false, false)), 1 + i % 10);
		}
		RateHistoryListView history = history("anna@x.lv");
		assertTrue(waitUntil(() -> history.histories.size() == 23));
		assertEquals(23, history.histories.stream().map(h -> h.Id).distinct().count());
	}

	@Test
	public void listsOpenedOfflineOfferARetryThatLoadsOnceOnline() throws Exception {
		String anna = user("anna@x.lv", EGender.FEMALE, true, false);
		String bob = user("bob@x.lv", EGender.MALE, true, false);
		send(bob, "anna@x.lv", "Hi Anna");
		rate(anna, photo(bob), 5);
		// main is set here so the drawer() calls below reuse this login instead of logging in
		// again.
		main = (Main) logIn("anna@x.lv", "secret1");
		ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();

		// Without active network info the chat list toasts and shows MessageMain's refresh button;
		// back online, a tap loads the list and hides the button.
		shadowOf(network).setActiveNetworkInfo(null);
		MessageMain messages = messages("anna@x.lv");
		ChatListView list = chatList(messages);
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, messages.refreshButton.getVisibility());
		shadowOf(network).setActiveNetworkInfo(online);
		messages.refreshButton.performClick();
		assertTrue(waitUntil(() -> rows(list.listView).equals(List.of("Hi Anna"))));
		assertEquals(View.INVISIBLE, messages.refreshButton.getVisibility());

		// The rate history has its own refresh button and is checked the same way.
		shadowOf(network).setActiveNetworkInfo(null);
		RateHistoryListView history = history("anna@x.lv");
		assertEquals(View.VISIBLE, history.refreshButton.getVisibility());
		shadowOf(network).setActiveNetworkInfo(online);
		history.refreshButton.performClick();
		assertTrue(waitUntil(() -> history.histories.size() == 1));
	}

	// ---- the user's way in ----

	private Main main;

	/** Logs in (once) and picks the drawer item; returns the screen it opened. */
	private Activity drawer(String email, int item) throws Exception {
		// JUnit makes a new test instance for each test method, so main starts null once per test;
		// later calls ignore email and reuse that login.
		if (main == null) {
			main = (Main) logIn(email, "secret1");
		}
		main.navigationView.getMenu().performIdentifierAction(item, 0);
		// next(main) gives the activity the drawer item started.
		return next(main);
	}

	private MessageMain messages(String email) throws Exception {
		return (MessageMain) drawer(email, R.id.nav_message);
	}

	private RateHistoryListView history(String email) throws Exception {
		return (RateHistoryListView) drawer(email, R.id.nav_history);
	}

	private static ChatListView chatList(MessageMain main) {
		// The chat list is the activity of MessageMain's current tab, the first one on opening.
		return (ChatListView) main.getLocalActivityManager().getCurrentActivity();
	}

	private static AlertDialog openFilter(RateHistoryListView history) {
		touch(history.filterButton);
		AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Filter history", title(filter));
		return filter;
	}

	/** These buttons listen to touches only: a press and a release. */
	private static void touch(View view) {
		// A down at (5,5) and an up 50 ms later are dispatched directly because these views do not
		// act on performClick; idle() lets the resulting dialog show.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
	}

	private static void click(ListView list, String text) {
		View row = row(list, text);
		// The adapter position is taken from the view and also passed as the item id.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, position);
		idle();
	}

	/** The message text of a chat list, block list or chat row (null for the progress row). */
	private static String text(View row) {
		TextView text = row.findViewById(R.id.messageText);
		// Chat list and blocked list rows use messageText, chat message rows message_text; a row
		// with neither gives null.
		text = text != null ? text : row.findViewById(R.id.message_text);
		return text == null ? null : text.getText().toString();
	}

	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text.equals(text(list.getChildAt(i)))) {
				return list.getChildAt(i);
			}
		}
		// The failure message lists only the rows currently laid out on screen.
		throw new AssertionError("no row \"" + text + "\" in " + rows(list));
	}

	/** The texts of the rows on screen. */
	private static List<String> rows(ListView list) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Rows without a text, such as the progress row shown while a page loads, are skipped.
			if (text(list.getChildAt(i)) != null) {
				texts.add(text(list.getChildAt(i)));
			}
		}
		return texts;
	}

	/** What each rate history row shows: its rating, or Skipped / Reported. */
	private static List<String> verdicts(RateHistoryListView history) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < history.histories.size(); i++) {
			// Each row is built from the adapter with no view to reuse, so rows off screen are
			// read too; messageText is visible for Skipped and Reported, otherwise the rating
			// label holds the verdict.
			View row = history.listView.getAdapter().getView(i, null, history.listView);
			TextView message = row.findViewById(R.id.messageText);
			texts.add(message.getVisibility() == View.VISIBLE ? message.getText().toString()
					: ((TextView) row.findViewById(R.id.ratingLabel)).getText().toString());
		}
		return texts;
	}

	/** The rate history row at the position, scrolled onto the screen. */
	private static View historyRow(RateHistoryListView history, int position) throws Exception {
		ListView list = history.listView;
		// setSelection scrolls asynchronously, so the wait checks that the position is visible;
		// the child index is relative to the first visible row, e.g. position 2 with first visible
		// 1 is child 1.
		list.setSelection(position);
		assertTrue(waitUntil(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition()));
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The full-screen photo dialog, once shown. */
	private static Dialog shownPhoto() throws Exception {
		// Requiring largeImage tells the photo dialog apart from any other dialog that may be the
		// latest.
		assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.largeImage) != null));
		return ShadowDialog.getLatestDialog();
	}

	private static String title(Dialog dialog) {
		// alertTitle is the platform's own id for the AlertDialog title, looked up by name in the
		// android package because it is not in the public R class.
		TextView title = dialog.findViewById(dialog.getContext().getResources().getIdentifier("alertTitle", "id", "android"));
		return title.getText().toString();
	}

	private static boolean checked(AlertDialog dialog, int id) {
		return ((CheckBox) dialog.findViewById(id)).isChecked();
	}

	// ---- seeding through the app's API client, as other users elsewhere would ----

	private static IRateMeAPIService api() {
		return ApiClient.getInstance().service;
	}

	/** Registers an account, optionally verified and with a photo, and returns its token. */
	private static String user(String email, EGender gender, boolean verified, boolean photo) throws Exception {
		// register returns the token used for all of this user's API calls.
		String token = register(email, gender);
		if (verified) {
			backend().setVerification(email, EVerifyStatus.VALID);
		}
		if (photo) {
			uploadPhoto(token, 1, Color.BLUE);
		}
		return token;
	}

	private static void send(String token, String toEmail, String text) throws Exception {
		SendMessageRequest message = new SendMessageRequest();
		// The recipient is addressed by the user guid looked up for the email.
		message.UserGuid = guidOf(toEmail);
		message.Message = text;
		call(api().SendChatMessage(token, "test", message));
	}

	private static GetMessagesResponse messagesOf(String token) throws Exception {
		GetMessageRequest request = new GetMessageRequest();
		// The chat is the token's first chat, which fits users with a single chat, as in these
		// tests.
		request.ChatGuid = call(api().GetChats(token, "test", null)).ChatInfo[0].Guid;
		return call(api().GetChatMessages(token, "test", request));
	}

	/** Uploads a photo into slot 1 and returns its guid. */
	private static String photo(String token) throws Exception {
		uploadPhoto(token, 1, Color.RED);
		// The guid is that of the first image GetImagesData lists, the photo just uploaded when
		// the user has no other.
		return call(api().GetImagesData(token, "test", new UpdateImagesDataRequest())).Image.get(0).Image.Guid;
	}

	// A rating of 0 shows in the history as Skipped.
	private static void rate(String token, String photoGuid, int rating) throws Exception {
		RateImageRequest request = new RateImageRequest();
		request.Guid = photoGuid;
		request.Rating = rating;
		call(api().RateUserImage(token, "test", request));
	}

	// A report shows in the history as Reported, with no rating.
	private static void report(String token, String photoGuid) throws Exception {
		ReportUserImageRequest request = new ReportUserImageRequest();
		request.Guid = photoGuid;
		call(api().ReportUserImage(token, "test", request));
	}
}
