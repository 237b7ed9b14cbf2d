package stubserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Mine and mall actions of the stand-in server: receiving addresses (list, add or edit, delete,
 * default), bank cards (the card's bank, a number check, binding, the bound list, the card last
 * used) and withdrawals from the user's cash, and orders made from goods. Everything is kept per
 * user in memory.
 */
public class MineActions implements Actions {

    static final BigDecimal MIN_WITHDRAWAL = new BigDecimal("10");
    private static final Map<Object, List<Map<String, Object>>> addresses = new ConcurrentHashMap<>();
    private static final Map<Object, List<Map<String, Object>>> cards = new ConcurrentHashMap<>();
    private static final Map<Object, Map<String, Object>> lastCard = new ConcurrentHashMap<>();
    private static int nextId = 1;

    @Override
    public void register(StubServer server) {
        server.on("app_user_address_list", call -> withUser(call, user -> StubServer.ok(addressesOf(user))));
        server.on("app_handle_address", call -> withUser(call, user -> saveAddress(call, user)));
        server.on("app_delete_address", call -> withUser(call, user -> {
            List<Map<String, Object>> list = addressesOf(user);
            Map<String, Object> address = find(list, call.param("id"));
            if (address == null) {
                return StubServer.fail(1, "no such address");
            }
            list.remove(address);
            if ((int) address.get("is_default") == 1 && !list.isEmpty()) {
                list.get(0).put("is_default", 1);
            }
            return StubServer.ok(null);
        }));
        server.on("app_change_default_address", call -> withUser(call, user -> {
            List<Map<String, Object>> list = addressesOf(user);
            Map<String, Object> address = find(list, call.param("id"));
            if (address == null) {
                return StubServer.fail(1, "no such address");
            }
            list.forEach(a -> a.put("is_default", a == address ? 1 : 0));
            return StubServer.ok(null);
        }));
        server.on("app_get_default_address", call -> withUser(call, user -> {
            for (Map<String, Object> a : addressesOf(user)) {
                if ((int) a.get("is_default") == 1) {
                    return StubServer.ok(a);
                }
            }
            return StubServer.fail(1, "no receiving address yet");
        }));

        server.on("app_check_bank_card", call -> validCard(call.param("card"))
                ? StubServer.ok(null) : StubServer.fail(1, "the card number is not valid"));
        server.on("app_get_card_of_bank", call -> {
            if (!validCard(call.param("card"))) {
                return StubServer.fail(1, "the card number is not valid");
            }
            Map<String, Object> bank = new LinkedHashMap<>();
            bank.put("name", bankOf(call.param("card")));
            return StubServer.ok(bank);
        });
        server.on("app_binding_bank_card", call -> withUser(call, user -> bindCard(call, user)));
        server.on("app_get_user_bound_bank_card", call -> withUser(call, user -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> card : cardsOf(user)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", card.get("card_id"));
                item.put("card_end_four", card.get("card_four_end"));
                item.put("bank", card.get("bank"));
                list.add(item);
            }
            return StubServer.ok(list);
        }));
        server.on("app_get_recently_withdrawals_card", call -> withUser(call, user -> {
            Map<String, Object> card = lastCard.get(user.get("id"));
            return card == null ? StubServer.fail(1, "no card used yet") : StubServer.ok(card);
        }));
        server.on("app_get_user_balance", call -> withUser(call, user -> {
            Map<String, Object> balance = new LinkedHashMap<>();
            balance.put("cash", cashOf(user).intValue());
            balance.put("min_withdrawals_money", MIN_WITHDRAWAL.intValue());
            balance.put("poundage", 0);
            return StubServer.ok(balance);
        }));
        server.on("app_withdrawals", call -> withUser(call, user -> withdraw(call, user)));
        server.on("app_get_remark_content", call -> {
            Map<String, Object> remark = new LinkedHashMap<>();
            remark.put("one", "At least " + MIN_WITHDRAWAL.toPlainString() + " can be withdrawn at a time.");
            remark.put("two", "The money reaches the card within three working days.");
            remark.put("three", "No service fee is charged.");
            remark.put("url", "http://api.music.example/help/withdrawals");
            remark.put("wp_url", "http://api.music.example/agreement/withdrawals");
            return StubServer.ok(remark);
        });
    }

    private interface UserAction {
        Object run(Map<String, Object> user);
    }

    private static Object withUser(Call call, UserAction action) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) {
            return StubServer.fail(1, "please log in again");
        }
        synchronized (MineActions.class) {
            return action.run(user);
        }
    }

    static List<Map<String, Object>> addressesOf(Map<String, Object> user) {
        return addresses.computeIfAbsent(user.get("id"), k -> new ArrayList<>());
    }

    private static List<Map<String, Object>> cardsOf(Map<String, Object> user) {
        return cards.computeIfAbsent(user.get("id"), k -> new ArrayList<>());
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> item : list) {
            if (String.valueOf(item.get("id")).equals(id)) {
                return item;
            }
        }
        return null;
    }

    private static Object saveAddress(Call call, Map<String, Object> user) {
        for (String field : new String[]{"name", "phone", "province", "address"}) {
            if (call.param(field).trim().isEmpty()) {
                return StubServer.fail(1, field + " must not be empty");
            }
        }
        List<Map<String, Object>> list = addressesOf(user);
        Map<String, Object> address = find(list, call.param("id"));
        if (address == null) {
            if (!call.param("id").isEmpty() && !"0".equals(call.param("id"))) {
                return StubServer.fail(1, "no such address");
            }
            address = new LinkedHashMap<>();
            address.put("id", nextId++);
            address.put("is_default", list.isEmpty() ? 1 : 0);
            list.add(address);
        }
        for (String field : new String[]{"name", "phone", "province", "city", "district", "address"}) {
            address.put(field, call.param(field));
        }
        Map<String, Object> saved = new LinkedHashMap<>();
        saved.put("id", address.get("id"));
        return StubServer.ok(saved);
    }

    /** A card number is 16 to 19 digits that pass the Luhn check. */
    static boolean validCard(String card) {
        if (!card.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int digit = card.charAt(card.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static String bankOf(String card) {
        switch (card.charAt(0)) {
            case '4':
                return "Visa Bank";
            case '5':
                return "Master Bank";
            case '6':
                return "Union Bank";
            default:
                return "Savings Bank";
        }
    }

    private static Object bindCard(Call call, Map<String, Object> user) {
        String number = call.param("card");
        if (!validCard(number)) {
            return StubServer.fail(1, "the card number is not valid");
        }
        List<Map<String, Object>> list = cardsOf(user);
        Map<String, Object> card = null;
        for (Map<String, Object> c : list) {
            if (number.equals(c.get("number"))) {
                card = c;
            }
        }
        if (card == null) {
            card = new LinkedHashMap<>();
            card.put("card_id", nextId++);
            card.put("card_four_end", number.substring(number.length() - 4));
            card.put("bank", bankOf(number));
            card.put("number", number);
            list.add(card);
        }
        return StubServer.ok(publicCard(card));
    }

    private static Map<String, Object> publicCard(Map<String, Object> card) {
        Map<String, Object> shown = new LinkedHashMap<>(card);
        shown.remove("number");
        return shown;
    }

    static BigDecimal cashOf(Map<String, Object> user) {
        Object cash = user.get("cash");
        return cash == null ? BigDecimal.ZERO : new BigDecimal(cash.toString());
    }

    private static Object withdraw(Call call, Map<String, Object> user) {
        Map<String, Object> card = null;
        for (Map<String, Object> c : cardsOf(user)) {
            if (String.valueOf(c.get("card_id")).equals(call.param("card_id"))) {
                card = c;
            }
        }
        if (card == null) {
            return StubServer.fail(1, "bind the card first");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(call.param("withdrawals_money"));
        } catch (NumberFormatException e) {
            return StubServer.fail(1, "enter the amount to withdraw");
        }
        if (money.compareTo(MIN_WITHDRAWAL) < 0) {
            return StubServer.fail(1, "at least " + MIN_WITHDRAWAL.toPlainString() + " can be withdrawn");
        }
        if (money.compareTo(cashOf(user)) > 0) {
            return StubServer.fail(1, "the balance is not enough");
        }
        user.put("cash", cashOf(user).subtract(money).toPlainString());
        lastCard.put(user.get("id"), publicCard(card));
        return StubServer.ok(null);
    }
}
