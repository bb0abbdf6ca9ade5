/*
 * Stand-in for the app's REST backend, which isn't here: the chats part of its in-memory state.
 * A chat joins two accounts and is opened by the first message; each side has its own read mark,
 * its own "deleted up to" mark and its own block. Message times go out as .NET ticks.
 */
package backend;

import backend.Backend.Account;
import com.cyleno.data_model.ChatInfo;
import com.cyleno.data_model.ChatMessage;
import com.cyleno.data_model.Enum.EChatStatus;
import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.Request.*;
import com.cyleno.data_model.Response.*;

import java.util.*;

import static backend.Backend.st;
import static backend.Backend.ticks;
import static com.cyleno.data_model.Enum.EResponseStatus.*;

final class Chats {
    static final class Msg {
        final int id;
        final Account from;
        final String text;
        final long at = Backend.now();
        Msg(int id, Account from, String text) { this.id = id; this.from = from; this.text = text; }
    }

    static final class Chat {
        final String guid = Backend.guid();
        final Account owner, other;
        final List<Msg> msgs = new ArrayList<>();
        final Set<Account> blockedBy = new HashSet<>();
        final Map<Account, Integer> read = new HashMap<>(), hidden = new HashMap<>();
        int changed; // sequence number of the last change that a chat list should show
        Chat(Account owner, Account other) { this.owner = owner; this.other = other; }

        Account partner(Account a) { return a == owner ? other : owner; }

        List<Msg> visible(Account a) {
            int from = hidden.getOrDefault(a, 0);
            List<Msg> l = new ArrayList<>();
            for (Msg m : msgs) if (m.id > from) l.add(m);
            return l;
        }

        boolean unread(Account a) {
            int seen = read.getOrDefault(a, 0);
            for (Msg m : visible(a)) if (m.from != a && m.id > seen) return true;
            return false;
        }
    }

    final Backend b;
    final List<Chat> chats = new ArrayList<>();
    final Map<Account, Integer> listedAt = new HashMap<>();

    Chats(Backend b) { this.b = b; }

    Chat find(Account a, String userGuid, String chatGuid) {
        for (Chat c : chats)
            if ((c.owner == a || c.other == a) && (chatGuid != null ? c.guid.equals(chatGuid) : c.partner(a).u.Guid.equals(userGuid)))
                return c;
        return null;
    }

    /** The chats in a's list (not blocked by a, something left after a's delete), newest change first. */
    List<Chat> listOf(Account a, boolean blocked) {
        List<Chat> l = new ArrayList<>();
        for (Chat c : chats)
            if ((c.owner == a || c.other == a) && c.blockedBy.contains(a) == blocked && !c.visible(a).isEmpty()) l.add(c);
        l.sort((x, y) -> y.changed - x.changed);
        return l;
    }

    int unreadChats(Account a) {
        int n = 0;
        for (Chat c : listOf(a, false)) if (c.unread(a)) n++;
        return n;
    }

    ChatInfo info(Chat c, Account a) {
        Account p = c.partner(a);
        List<Msg> vis = c.visible(a);
        Msg last = vis.get(vis.size() - 1);
        ChatInfo i = new ChatInfo();
        i.IsMeOwner = c.owner == a;
        i.User = b.publicUser(p);
        i.Thumb = b.thumb(p);
        i.LastMessage = last.text;
        i.Guid = c.guid;
        i.ChatUpdatedDate = ticks(last.at);
        i.Status = !c.blockedBy.isEmpty() ? EChatStatus.BLOCKED : c.unread(a) ? EChatStatus.UNREAD : EChatStatus.UPDATED;
        return i;
    }

    GetChatResponse page(Account a, List<Chat> l, String lastGuid) {
        int from = 0;
        for (int i = 0; i < l.size(); i++) if (l.get(i).guid.equals(lastGuid)) from = i + 1;
        List<ChatInfo> out = new ArrayList<>();
        for (int i = from; i < l.size() && out.size() < Backend.PAGE; i++) out.add(info(l.get(i), a));
        GetChatResponse res = st(GetChatResponse.class, OK);
        res.Total = l.size();
        res.ChatInfo = out.toArray(new ChatInfo[0]);
        return res;
    }

    GetChatResponse list(Account a, String lastGuid) {
        if (lastGuid == null || lastGuid.isEmpty()) listedAt.put(a, b.ids);
        return page(a, listOf(a, false), lastGuid);
    }

    /** Chats changed since a's list was last loaded or polled. */
    GetChatResponse fresh(Account a) {
        int since = listedAt.getOrDefault(a, 0);
        List<Chat> l = new ArrayList<>();
        for (Chat c : listOf(a, false)) if (c.changed > since) l.add(c);
        Collections.reverse(l); // the app puts each one on top in turn, so the newest goes last
        listedAt.put(a, b.ids);
        GetChatResponse res = page(a, l, null);
        res.Total = l.size();
        return res;
    }

    GetChatResponse blocked(Account a, String lastGuid) {
        return page(a, listOf(a, true), lastGuid);
    }

    SendMessageResponse send(Account a, SendMessageRequest r) {
        if (!b.verified(a)) return st(SendMessageResponse.class, NOT_VERIFIED);
        if (Backend.blank(r.Message)) return st(SendMessageResponse.class, ERROR);
        Chat c = find(a, r.UserGuid, r.ChatGuid);
        if (c == null && r.ChatGuid != null) c = find(a, r.UserGuid, null);
        if (c == null) {
            Account to = r.UserGuid == null ? null : b.byGuid(r.UserGuid);
            if (to == null) return st(SendMessageResponse.class, r.ChatGuid != null ? CHAT_NOT_EXISTS : USER_NOT_EXISTS);
            if (to == a) return st(SendMessageResponse.class, NO_PERMISSION);
            chats.add(c = new Chat(a, to));
        }
        if (!c.blockedBy.isEmpty()) return st(SendMessageResponse.class, CHAT_BLOCKED);
        Msg m = new Msg(++b.ids, a, r.Message);
        c.msgs.add(m);
        c.read.put(a, m.id);
        c.changed = ++b.ids;
        SendMessageResponse res = st(SendMessageResponse.class, OK);
        res.Created = ticks(m.at);
        return res;
    }

    /** A page of older messages (or the newest page), or with onlyNew the ones after LastMessageId. */
    GetMessagesResponse messages(Account a, GetMessageRequest r, boolean onlyNew) {
        Chat c = find(a, r.UserGuid, r.ChatGuid);
        if (c == null) return st(GetMessagesResponse.class, CHAT_NOT_EXISTS);
        List<Msg> vis = c.visible(a), out = new ArrayList<>();
        Integer last = r.LastMessageId;
        for (Msg m : vis) if (last == null || (onlyNew ? m.id > last : m.id < last)) out.add(m);
        if (!onlyNew && out.size() > Backend.PAGE) out = out.subList(out.size() - Backend.PAGE, out.size());
        if (!c.msgs.isEmpty()) c.read.put(a, c.msgs.get(c.msgs.size() - 1).id);
        GetMessagesResponse res = st(GetMessagesResponse.class, c.blockedBy.isEmpty() ? OK : CHAT_BLOCKED);
        res.Total = vis.size();
        res.Message = new ChatMessage[out.size()];
        for (int i = 0; i < out.size(); i++) {
            Msg m = out.get(i);
            ChatMessage x = new ChatMessage();
            x.Id = m.id;
            x.Created = ticks(m.at);
            x.IsMine = m.from == a;
            x.Message = m.text;
            res.Message[i] = x;
        }
        return res;
    }

    <T> T mark(Class<T> cls, Account a, String chatGuid, String what) {
        Chat c = chatGuid == null ? null : find(a, null, chatGuid);
        if (c == null) return st(cls, CHAT_NOT_EXISTS);
        EResponseStatus s = OK;
        switch (what) {
            case "delete":
                if (!c.msgs.isEmpty()) c.hidden.put(a, c.msgs.get(c.msgs.size() - 1).id);
                return st(cls, OK);
            case "block":
                s = c.blockedBy.add(a) ? OK : DUPLICATE_ROW;
                break;
            default:
                c.blockedBy.remove(a);
        }
        c.changed = ++b.ids;
        return st(cls, s);
    }

    DeleteChatResponse delete(Account a, DeleteChatRequest r) { return mark(DeleteChatResponse.class, a, r.Guid, "delete"); }
    BlockChatResponse block(Account a, BlockChatRequest r) { return mark(BlockChatResponse.class, a, r.Guid, "block"); }
    UnblockChatResponse unblock(Account a, UnblockChatRequest r) { return mark(UnblockChatResponse.class, a, r.Guid, "unblock"); }
}
