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
 * used) and withdrawals from the user's cash; the goods' detail and specs (from HomeActions' goods),
 * the price check before buying, the cart (add, list, change amounts, 0 removes a line), orders made
 * from goods or the cart (ordered lines leave the cart) and the order list by state. Everything is
 * kept per user in memory; an order stays unpaid (payment goes through the payment stand-in).
 */
public class MineActions implements Actions {

    static final BigDecimal MIN_WITHDRAWAL = new BigDecimal("10");
    private static final Map<Object, List<Map<String, Object>>> addresses = new ConcurrentHashMap<>();
    private static final Map<Object, List<Map<String, Object>>> cards = new ConcurrentHashMap<>();
    private static final Map<Object, Map<String, Object>> lastCard = new ConcurrentHashMap<>();
    private static final Map<Object, List<Map<String, Object>>> orders = new ConcurrentHashMap<>();
    private static final Map<Object, List<Map<String, Object>>> carts = new ConcurrentHashMap<>();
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

        server.on("app_get_goods_detail", call -> {
            Map<String, Object> goods = goods(call.param("id"));
            if (goods == null) {
                return StubServer.fail(1, "the goods is no longer on sale");
            }
            Map<String, Object> detail = new LinkedHashMap<>(goods);
            detail.put("category", "");
            detail.put("freight", "0");
            detail.put("vip_freight", "0");
            detail.put("img_list", java.util.Collections.singletonList(goods.get("img_url")));
            detail.put("h5_url", "http://api.music.example/goods/" + goods.get("id"));
            detail.put("shared_url", "http://api.music.example/goods/" + goods.get("id"));
            return StubServer.ok(detail);
        });
        server.on("app_get_goods_sku", call -> {
            Map<String, Object> goods = goods(call.param("id"));
            if (goods == null) {
                return StubServer.fail(1, "the goods is no longer on sale");
            }
            List<Map<String, Object>> skus = new ArrayList<>();
            String[] kinds = {"Standard", "Deluxe"};
            for (int i = 0; i < kinds.length; i++) {
                Map<String, Object> sku = new LinkedHashMap<>();
                sku.put("id", (int) goods.get("id") * 10 + i);
                sku.put("goods_id", goods.get("id"));
                sku.put("attrs", String.valueOf(i + 1));
                sku.put("attrsV", kinds[i]);
                sku.put("stock", 20 - i * 15);
                sku.put("cover_url", goods.get("img_url"));
                sku.put("is_show", 1);
                skus.add(sku);
            }
            return StubServer.ok(skus);
        });
        server.on("app_check_buy_goods", call -> withUser(call, user -> {
            Map<String, Object> goods = goods(call.param("goods_id"));
            int amount = call.intParam("amount", 0);
            if (goods == null || amount <= 0) {
                return StubServer.fail(1, "choose the goods and how many");
            }
            Map<String, Object> price = new LinkedHashMap<>();
            price.put("terminal_price", new BigDecimal(goods.get("price").toString()).multiply(BigDecimal.valueOf(amount)).toPlainString());
            price.put("terminal_freight", "0");
            return StubServer.ok(price);
        }));
        server.on("app_add_order", call -> withUser(call, user -> addOrder(call, user)));
        server.on("app_check_order_pay", call -> withUser(call, user -> {
            Map<String, Object> order = orderOf(user, call.param("order_number"));
            if (order == null) {
                return StubServer.fail(1, "no such order");
            }
            return (int) order.get("status") == 0 ? StubServer.ok(null) : StubServer.fail(1, "the order can no longer be paid");
        }));
        server.on("app_get_order_list", call -> withUser(call, user -> {
            int status = call.intParam("status_id", -1);
            int page = call.intParam("page", 0);
            List<Map<String, Object>> matching = new ArrayList<>();
            for (Map<String, Object> order : orders.getOrDefault(user.get("id"), new ArrayList<>())) {
                if (status == -1 || (int) order.get("status") == status) {
                    matching.add(0, order);
                }
            }
            return StubServer.ok(matching.subList(Math.min(page * 10, matching.size()), Math.min(page * 10 + 10, matching.size())));
        }));
        server.on("app_finish_order", call -> withUser(call, user -> {
            Map<String, Object> order = orderOf(user, call.param("order_no"));
            if (order == null || (int) order.get("status") != 2) {
                return StubServer.fail(1, "only a shipped order can be received");
            }
            order.put("status", 3);
            return StubServer.ok(null);
        }));
        server.on("app_add_cart", call -> withUser(call, user -> {
            Map<String, Object> goods = goods(call.param("goods_id"));
            int amount = call.intParam("amount", 0);
            if (goods == null || amount <= 0 || call.param("sku").isEmpty()) {
                return StubServer.fail(1, "choose the goods, its spec and how many");
            }
            Map<String, Object> line = cartLine(user, call.param("goods_id"), call.param("sku"));
            if (line == null) {
                line = new LinkedHashMap<>();
                line.put("id", goods.get("id"));
                line.put("name", goods.get("name"));
                line.put("img_url", goods.get("img_url"));
                line.put("price", goods.get("price"));
                line.put("terminal_price", goods.get("price"));
                line.put("terminal_freight", "0");
                line.put("sku", call.param("sku"));
                line.put("skuV", call.param("sku_value"));
                line.put("is_buy", 1);
                line.put("amount", "0");
                carts.computeIfAbsent(user.get("id"), k -> new ArrayList<>()).add(line);
            }
            line.put("amount", String.valueOf(Integer.parseInt((String) line.get("amount")) + amount));
            return StubServer.ok(null);
        }));
        server.on("app_get_cart_list", call -> withUser(call, user -> StubServer.ok(new ArrayList<>(carts.getOrDefault(user.get("id"), new ArrayList<>())))));
        server.on("app_change_chart_amount", call -> withUser(call, user -> {
            Map<String, Object> line = cartLine(user, call.param("goods_id"), call.param("sku"));
            int amount = call.intParam("amount", -1);
            if (line == null || amount < 0) {
                return StubServer.fail(1, "the goods is not in the cart");
            }
            if (amount == 0) {
                carts.get(user.get("id")).remove(line);
            } else {
                line.put("amount", String.valueOf(amount));
            }
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("cart_amount", amount);
            return StubServer.ok(count);
        }));
        server.on("app_get_my_cart_amount", call -> {
            Map<String, Object> user = AccountActions.userOf(call);
            int total = 0;
            for (Map<String, Object> line : user == null ? new ArrayList<Map<String, Object>>() : carts.getOrDefault(user.get("id"), new ArrayList<>())) {
                total += Integer.parseInt((String) line.get("amount"));
            }
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("cart_amount", total);
            return StubServer.ok(count);
        });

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

    interface UserAction {
        Object run(Map<String, Object> user);
    }

    /** Runs the action for the call's signed-in user (one at a time), or refuses a call without one. */
    static Object withUser(Call call, UserAction action) {
        Map<String, Object> user = AccountActions.userOf(call);
        if (user == null) {
            return StubServer.fail(1, "please log in again");
        }
        synchronized (MineActions.class) {
            return action.run(user);
        }
    }

    private static Map<String, Object> goods(String id) {
        for (Map<String, Object> goods : HomeActions.goods) {
            if (String.valueOf(goods.get("id")).equals(id)) {
                return goods;
            }
        }
        return null;
    }

    /** goods_list is the JSON list the order screen sends: goods_id, amount and sku of each line. */
    private static Object addOrder(Call call, Map<String, Object> user) {
        Map<String, Object> address = find(addressesOf(user), call.param("address_id"));
        if (address == null) {
            return StubServer.fail(1, "choose a receiving address");
        }
        List<Map<String, Object>> lines;
        try {
            lines = new com.google.gson.Gson().fromJson(call.param("goods_list"),
                    new com.google.gson.reflect.TypeToken<List<Map<String, Object>>>() { }.getType());
        } catch (RuntimeException e) {
            lines = null;
        }
        if (lines == null || lines.isEmpty()) {
            return StubServer.fail(1, "the order has no goods");
        }
        BigDecimal total = BigDecimal.ZERO;
        StringBuilder title = new StringBuilder();
        List<Map<String, Object>> bought = new ArrayList<>();
        for (Map<String, Object> line : lines) {
            Map<String, Object> goods = goods(String.valueOf(((Number) line.get("goods_id")).intValue()));
            int amount = ((Number) line.get("amount")).intValue();
            if (goods == null || amount <= 0) {
                return StubServer.fail(1, "the goods is no longer on sale");
            }
            total = total.add(new BigDecimal(goods.get("price").toString()).multiply(BigDecimal.valueOf(amount)));
            title.append(title.length() == 0 ? "" : ", ").append(goods.get("name"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("goods_id", goods.get("id"));
            item.put("name", goods.get("name"));
            item.put("img_url", goods.get("img_url"));
            item.put("price", goods.get("price"));
            item.put("amount", amount);
            Map<String, Object> inCart = cartLine(user, String.valueOf(goods.get("id")), String.valueOf(line.get("sku")));
            item.put("skuV", inCart == null ? "" : inCart.get("skuV"));
            carts.getOrDefault(user.get("id"), new ArrayList<>()).remove(inCart);
            bought.add(item);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("order_no", "NO" + System.currentTimeMillis() + nextId++);
        order.put("total_money", total.toPlainString());
        order.put("total_freight", "0");
        order.put("checkstand_title", title.toString());
        order.put("status", 0);
        order.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        order.put("goods_list", bought);
        for (String field : new String[]{"name", "phone", "province", "city", "district", "address"}) {
            order.put(field, address.get(field));
        }
        orders.computeIfAbsent(user.get("id"), k -> new ArrayList<>()).add(order);
        return StubServer.ok(order);
    }

    private static Map<String, Object> orderOf(Map<String, Object> user, String orderNo) {
        for (Map<String, Object> order : orders.getOrDefault(user.get("id"), new ArrayList<>())) {
            if (order.get("order_no").equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    /** A cart line is one goods in one spec. */
    private static Map<String, Object> cartLine(Map<String, Object> user, String goodsId, String sku) {
        for (Map<String, Object> line : carts.getOrDefault(user.get("id"), new ArrayList<>())) {
            if (String.valueOf(line.get("id")).equals(goodsId) && line.get("sku").equals(sku)) {
                return line;
            }
        }
        return null;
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
