/*
 * Backend stand-in (stubserver): bank cards, supported banks, the loan's bills, and paying the
 * advance payment and bills. A payment is created by a .../pre call (an SMS code goes to the card's
 * mobile), confirmed with that code, then handed to the payment gateway stand-in, which answers
 * unpaid: the order or bill stays "paying" until a test sets the payment to paid (State list
 * "payments", status "PAID"), and the next read applies it.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

final class PayRoutes {
    /** The merchant the payment client signs cards for. */
    static final String PARTNER = "201800000001";

    private PayRoutes() {
    }

    static void register(Router r) {
        r.get("pay/user/accounts", req -> {
            JSONArray out = new JSONArray();
            for (Object c : req.state().list(req.user(), "cards")) out.add(cardView((JSONObject) c));
            return out;
        });
        // body id: that card becomes the default (repayment) card
        r.post("pay/user/sign/change", req -> {
            JSONObject user = req.user();
            makeDefault(user, card(req, user, req.need("id")));
            return null;
        });
        // body id and the fields to change: acquiescence (true makes it the default), mobile
        r.put("pay/user/accounts", req -> {
            JSONObject user = req.user();
            JSONObject card = card(req, user, req.need("id"));
            if (req.body().containsKey("mobile")) card.put("mobile", CommonRoutes.mobile(req));
            if (req.body().getBooleanValue("acquiescence")) makeDefault(user, card);
            return cardView(card);
        });
        // body bankCardNo, mobile, bankId or bankCode: data channel and noOrder (the new card's id). The bank's
        // channel signs the card: "cpcn" (the default) binds it at once; "lianlian" leaves the signing to the
        // payment client (data oidPartner, token, userId too), which the gateway stand-in holds as the payment
        // noOrder with an agreement number, and pay/bankcard binds the card once it is signed.
        r.post("pay/bankcard/pre", req -> {
            JSONObject user = req.user();
            if (!user.getBooleanValue("realName")) throw new ApiError(4011, "请先完成实名认证");
            String cardNo = req.need("bankCardNo").replace(" ", "");
            JSONObject bank = bankFor(req.state(), cardNo);
            if (bank == null || !bank.getBooleanValue("available")) throw new ApiError(4012, "暂不支持该银行卡");
            if (Json.find(req.state().list(user, "cards"), "bankCardNo", cardNo) != null) throw new ApiError(4013, "该银行卡已绑定");
            String mobile = CommonRoutes.mobile(req);
            JSONObject pending = new JSONObject(true);
            pending.put("id", String.valueOf(req.state().nextSerial()));
            pending.put("bankId", bank.getString("bankId"));
            pending.put("bankName", bank.getString("bankName"));
            pending.put("bankCardNo", cardNo);
            pending.put("mobile", mobile);
            JSONObject out = new JSONObject(true);
            out.put("channel", bank.containsKey("channel") ? bank.getString("channel") : "cpcn");
            out.put("noOrder", pending.getString("id"));
            if ("cpcn".equals(out.getString("channel"))) {
                bind(req.state().list(user, "cards"), pending);
                return out;
            }
            req.state().list(user, "pendingCards").add(pending);
            JSONObject signing = new JSONObject(true);
            signing.put("payId", req.state().newNo("S"));
            signing.put("noOrder", pending.getString("id"));
            signing.put("userId", user.getString("userId"));
            signing.put("kind", "sign");
            signing.put("agreeNo", req.state().hex(8));
            signing.put("status", "UNPAID");
            req.state().list("payments").add(signing);
            out.put("oidPartner", PARTNER);
            out.put("token", req.state().hex(16));
            out.put("userId", user.getString("userId"));
            return out;
        });
        // body orderNo (noOrder of pre), agreeNo (the gateway's, once it signed the card): the bound card
        r.post("pay/bankcard", req -> {
            JSONObject user = req.user();
            JSONArray pendingCards = req.state().list(user, "pendingCards");
            JSONObject card = Json.need(pendingCards, "id", req.need("orderNo"), "绑卡申请不存在");
            JSONObject signing = Json.find(req.state().list("payments"), "noOrder", card.getString("id"));
            if (!"PAID".equals(signing.getString("status")) || !signing.getString("agreeNo").equals(req.need("agreeNo"))) {
                throw new ApiError(4014, "银行卡签约未完成");
            }
            pendingCards.remove(card);
            return cardView(bind(req.state().list(user, "cards"), card));
        });
        r.get("pay/banks", req -> {
            JSONArray out = new JSONArray();
            for (Object b : req.state().list("banks")) out.add(bankView((JSONObject) b));
            return out;
        });
        // a bank code, bank id or card number (its first digits name the bank)
        r.get("pay/banks/{bankCode}", req -> {
            JSONObject bank = bankFor(req.state(), req.path("bankCode"));
            if (bank == null) throw new ApiError(404, "暂不支持该银行卡");
            return bankView(bank);
        });
        // body orderNo, money (the order's advance payment), userAccountId: data {payId}
        r.post("pay/adv/pre", req -> {
            JSONObject user = req.user();
            JSONObject order = OrderRoutes.order(req, user, req.need("orderNo"));
            if (!OrdersRoutes.awaitingPayment(order)) throw new ApiError(4020, "当前订单不能支付预付款");
            return newPayment(req, user, "adv", order.getString("orderNo"), OrdersRoutes.amount(req.state(), order).toPlainString());
        });
        // body payId, verifyCode: the order becomes PAYING until the gateway reports it paid
        r.post("pay/adv/confirm", req -> {
            JSONObject user = req.user();
            JSONObject payment = confirm(req, user, "adv");
            JSONObject order = OrderRoutes.order(req, user, payment.getString("target"));
            OrderRoutes.setStatus(order, "PAYING", "预付款支付处理中");
            return Json.pick(payment, "payId", "status");
        });
        // body orderNo (the bill's id), money (the amount due), userAccountId: data {payId}
        r.post("pay/repayment/pre", req -> {
            JSONObject user = req.user();
            JSONObject bill = currentBill(user);
            if (bill == null || !bill.getString("id").equals(req.need("orderNo"))) throw new ApiError(4021, "账单不存在或已还款");
            if (bill.getBooleanValue("paying")) throw new ApiError(4022, "账单还款处理中");
            return newPayment(req, user, "repayment", bill.getString("id"), due(bill).toPlainString());
        });
        // body payId, verifyCode: the bill is being paid until the gateway reports it paid
        r.post("pay/repayment/confirm", req -> {
            JSONObject user = req.user();
            JSONObject payment = confirm(req, user, "repayment");
            Json.need(user.getJSONObject("loan").getJSONArray("bills"), "id", payment.getString("target"), "账单不存在")
                    .put("paying", true);
            return Json.pick(payment, "payId", "status");
        });
        // 200 with the bill to pay; 4303 no loan (data {}: the app reads a coded answer only with data); 4304 all paid, 4310 being lent, 4314 bad debt
        // (data: the loan's bill id)
        r.get("loan/bills", req -> {
            JSONObject user = req.user();
            applyPaid(req.state(), user);
            JSONObject loan = user.getJSONObject("loan");
            if (loan == null) throw new ApiError(4303, "暂无账单", new JSONObject());
            if ("LENDING".equals(loan.getString("status"))) throw new ApiError(4310, "放款中", loan.getString("loanBillId"));
            if ("BAD_DEBT".equals(loan.getString("status"))) throw new ApiError(4314, "账单异常", loan.getString("loanBillId"));
            JSONObject bill = currentBill(user);
            if (bill == null) throw new ApiError(4304, "账单已结清", loan.getString("loanBillId"));
            return billView(loan, bill);
        });
        r.get("loan/bills/{id}/details", req -> {
            JSONObject user = req.user();
            applyPaid(req.state(), user);
            JSONObject loan = user.getJSONObject("loan");
            if (loan == null || !loan.getString("loanBillId").equals(req.path("id"))) throw new ApiError(404, "账单不存在");
            JSONObject card = Json.find(req.state().list(user, "cards"), "acquiescence", true);
            JSONArray out = new JSONArray();
            for (Object o : loan.getJSONArray("bills")) {
                JSONObject b = (JSONObject) o;
                // dates in milliseconds; unpaid: actualAmount "0"; payType "1" the platform's debit, "2" the user's repayment
                boolean paid = b.getBooleanValue("repayment");
                JSONObject d = Json.pick(b, "period", "payablePeriods", "amount");
                d.put("payableDate", millis(b.getString("payableDate")));
                d.put("actualAmount", paid ? b.getString("actualAmount") : "0");
                d.put("actualDate", paid ? millis(b.getString("actualDate")) : "");
                d.put("payType", !paid ? "" : "2".equals(b.getString("payType")) ? "2" : "1");
                d.put("monthlyAmount", b.getString("monthlyPayment"));
                d.put("overdueAmount", overdue(b).toPlainString());
                d.put("bankCard", card == null ? "" : cardView(card).getString("bankCardNo"));
                d.put("statusDesc", b.getBooleanValue("repayment") ? "已还款" : b.getBooleanValue("paying") ? "还款处理中"
                        : overdueDays(b) > 0 ? "已逾期" : "待还款");
                out.add(d);
            }
            return out;
        });
        // whether a bill falls due today and is not paid
        r.get("loan/bills/payable/date", req -> {
            JSONObject bill = currentBill(req.user());
            return bill != null && State.day(0).equals(bill.getString("payableDate")) && !bill.getBooleanValue("paying");
        });
    }

    /** The card joins the user's cards; the first one becomes the default. */
    private static JSONObject bind(JSONArray cards, JSONObject card) {
        card.put("acquiescence", cards.isEmpty());
        cards.add(card);
        return card;
    }

    static JSONObject cardView(JSONObject card) {
        JSONObject out = Json.pick(card, "id", "bankId", "bankName", "acquiescence");
        String no = card.getString("bankCardNo");
        out.put("bankCardNo", no.substring(Math.max(0, no.length() - 4)));
        out.put("mobile", card.getString("mobile").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        return out;
    }

    private static JSONObject bankView(JSONObject bank) {
        return Json.pick(bank, "bankId", "bankCode", "bankName", "available", "singleLimit", "dayLimit", "logo");
    }

    private static JSONObject bankFor(State state, String codeOrCardNo) {
        for (Object o : state.list("banks")) {
            JSONObject b = (JSONObject) o;
            if (codeOrCardNo.equals(b.getString("bankCode")) || codeOrCardNo.equals(b.getString("bankId"))) return b;
            for (String bin : Json.strings(b.getJSONArray("bins"))) {
                if (codeOrCardNo.length() >= 12 && codeOrCardNo.startsWith(bin)) return b;
            }
        }
        return null;
    }

    private static JSONObject card(Req req, JSONObject user, String id) {
        return Json.need(req.state().list(user, "cards"), "id", id, "银行卡不存在");
    }

    private static void makeDefault(JSONObject user, JSONObject card) {
        for (Object c : user.getJSONArray("cards")) ((JSONObject) c).put("acquiescence", c == card);
    }

    /** A payment of money for target, checked against the amount due; SMS code to the card's mobile. */
    private static JSONObject newPayment(Req req, JSONObject user, String kind, String target, String due) {
        JSONObject card = card(req, user, req.need("userAccountId"));
        if (new BigDecimal(req.need("money")).compareTo(new BigDecimal(due)) != 0) throw new ApiError(4023, "支付金额不正确");
        JSONObject p = new JSONObject(true);
        p.put("payId", req.state().newNo("P"));
        p.put("noOrder", p.getString("payId"));
        p.put("userId", user.getString("userId"));
        p.put("kind", kind);
        p.put("target", target);
        p.put("amount", due);
        p.put("cardId", card.getString("id"));
        p.put("status", "UNPAID");
        req.state().list("payments").add(p);
        req.state().issueCode(card.getString("mobile"), "pay:" + p.getString("payId"));
        return Json.pick(p, "payId");
    }

    private static JSONObject confirm(Req req, JSONObject user, String kind) {
        JSONObject p = Json.need(req.state().list("payments"), "payId", req.need("payId"), "支付单不存在");
        if (!user.getString("userId").equals(p.getString("userId")) || !kind.equals(p.getString("kind"))) {
            throw new ApiError(404, "支付单不存在");
        }
        if (p.getBooleanValue("confirmed")) throw new ApiError(4024, "支付单已提交");
        JSONObject card = card(req, user, p.getString("cardId"));
        req.state().useCode(card.getString("mobile"), "pay:" + p.getString("payId"), req.need("verifyCode"));
        p.put("confirmed", true);
        return p;
    }

    /** Applies every confirmed payment of the user that the gateway holds as paid. */
    static void applyPaid(State state, JSONObject user) {
        for (Object o : state.list("payments")) {
            JSONObject p = (JSONObject) o;
            if (!user.getString("userId").equals(p.getString("userId")) || !p.getBooleanValue("confirmed")
                    || !"PAID".equals(p.getString("status")) || p.getBooleanValue("applied")) {
                continue;
            }
            p.put("applied", true);
            if ("adv".equals(p.getString("kind"))) {
                JSONObject order = Json.find(state.list(user, "orders"), "orderNo", p.getString("target"));
                if (order != null) OrderRoutes.setStatus(order, "PAID", "预付款已支付");
            } else if (user.getJSONObject("loan") != null) {
                JSONObject bill = Json.find(user.getJSONObject("loan").getJSONArray("bills"), "id", p.getString("target"));
                if (bill == null) continue;
                bill.put("repayment", true);
                bill.put("paying", false);
                bill.put("actualAmount", p.getString("amount"));
                bill.put("actualDate", State.day(0));
                bill.put("payType", "2");
            }
        }
    }

    /** The first bill not paid yet, or null. */
    static JSONObject currentBill(JSONObject user) {
        JSONObject loan = user.getJSONObject("loan");
        if (loan == null) return null;
        for (Object o : loan.getJSONArray("bills")) {
            if (!((JSONObject) o).getBooleanValue("repayment")) return (JSONObject) o;
        }
        return null;
    }

    private static String millis(String day) {
        return String.valueOf(LocalDate.parse(day).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    private static long overdueDays(JSONObject bill) {
        if (bill.getBooleanValue("repayment")) return 0;
        return Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(bill.getString("payableDate")), LocalDate.now()));
    }

    /** Late fee: 0.05% of the instalment a day. */
    private static BigDecimal overdue(JSONObject bill) {
        return new BigDecimal(bill.getString("amount")).multiply(new BigDecimal("0.0005"))
                .multiply(BigDecimal.valueOf(overdueDays(bill))).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    private static BigDecimal due(JSONObject bill) {
        BigDecimal fee = overdue(bill);
        BigDecimal amount = new BigDecimal(bill.getString("amount"));
        return fee.signum() == 0 ? amount : amount.add(fee);
    }

    private static JSONObject billView(JSONObject loan, JSONObject bill) {
        JSONObject out = Json.pick(bill, "id", "period", "payablePeriods", "monthlyPayment", "payableDate", "repayment");
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(bill.getString("payableDate")));
        boolean late = overdueDays(bill) > 0;
        out.put("loanBillId", loan.getString("loanBillId"));
        out.put("orderNo", loan.getString("orderNo"));
        out.put("contractAmount", loan.getString("contractAmount"));
        out.put("amount", due(bill).toPlainString());
        out.put("overdueAmount", overdue(bill).toPlainString());
        out.put("overdue", late);
        out.put("surplusDay", String.valueOf(days));
        out.put("status", late ? "UNCLEAR_OVERDUE" : "UNCLEAR_NORMAL");
        out.put("payBtnShow", !bill.getBooleanValue("paying"));
        return out;
    }
}
