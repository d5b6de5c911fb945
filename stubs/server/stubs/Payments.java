/*
 * Part of the backend stand-in (not the real service): PlatinHero projects, PlatinDeal orders and
 * smart-contract (PriroTia) payment orders, which their owners set up through the host's calls
 * (project, dealOrder, paymentOrder). Serves their details and the create...contracttx calls: each
 * payment is a ledger draft that freezes the amount at the payer's address for the contract's
 * period, and its sendtx marks the project paid or the order complete, once.
 */
package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Payments implements BackendServer.Api {

    /** A PlatinHero project's payment request (funding/v1/transaction/{id}); status 0 payable, 1 paid. */
    public static final class Project {
        public final String projectId;
        public final String projectWallet;
        public final String projectTitle;
        public final long amount;
        /** How long the donation stays frozen (ms). */
        public final long duration;
        public final long projectEnds;
        public int status;

        public Project(String projectId, String projectWallet, String projectTitle, long amount, long duration, long projectEnds) {
            this.projectId = projectId;
            this.projectWallet = projectWallet;
            this.projectTitle = projectTitle;
            this.amount = amount;
            this.duration = duration;
            this.projectEnds = projectEnds;
        }
    }

    /** A shop's PlatinDeal order (deal/v1/order/{id}?region=), "waiting" until paid, then "complete". */
    public static final class DealOrder {
        public String orderId;
        public String orderIdStatus = "waiting";
        public final int itemsTotal;
        public final long orderAmount;
        public final List<String> storesName;
        public final long amountToFreeze;
        public final long freezingPeriod;
        public final String merchantWallet;
        public final String merchantWalletPubKey;
        public final long purchaserIncome;
        public final long merchantIncome;
        final transient String region;

        public DealOrder(String region, String merchantWallet, String merchantWalletPubKey, List<String> storesName, int itemsTotal,
                         long orderAmount, long amountToFreeze, long freezingPeriod, long purchaserIncome, long merchantIncome) {
            this.region = region;
            this.merchantWallet = merchantWallet;
            this.merchantWalletPubKey = merchantWalletPubKey;
            this.storesName = storesName;
            this.itemsTotal = itemsTotal;
            this.orderAmount = orderAmount;
            this.amountToFreeze = amountToFreeze;
            this.freezingPeriod = freezingPeriod;
            this.purchaserIncome = purchaserIncome;
            this.merchantIncome = merchantIncome;
        }
    }

    /** A smart-contract payment order (smart-contract/v1/prirotia/order/{id}); gone once paid. */
    public static final class PaymentOrder {
        public long orderId;
        public final double orderAmount;
        public final long frozenAmount;
        public final long freezingPeriod;
        transient boolean paid;

        public PaymentOrder(double orderAmount, long frozenAmount, long freezingPeriod) {
            this.orderAmount = orderAmount;
            this.frozenAmount = frozenAmount;
            this.freezingPeriod = freezingPeriod;
        }
    }

    private final Ledger ledger;
    private final String moneybox;
    private final Map<Long, Project> projects = new HashMap<>();
    private final Map<String, DealOrder> dealOrders = new HashMap<>();
    private final Map<Long, PaymentOrder> paymentOrders = new HashMap<>();
    private long nextId = 1001;

    Payments(Ledger ledger, String moneybox) {
        this.ledger = ledger;
        this.moneybox = moneybox;
    }

    /** The project's owner asks for a donation; returns the id its QR carries. */
    public synchronized long project(Project project) {
        projects.put(nextId, project);
        return nextId++;
    }

    /** The shop sets up an order; returns its id. */
    public synchronized String dealOrder(DealOrder order) {
        order.orderId = String.valueOf(nextId++);
        dealOrders.put(order.orderId, order);
        return order.orderId;
    }

    /** The seller sets up a payment order; returns its id. */
    public synchronized long paymentOrder(PaymentOrder order) {
        order.orderId = nextId++;
        paymentOrders.put(order.orderId, order);
        return order.orderId;
    }

    @Override
    public synchronized Object answer(String path, HttpExchange exchange) {
        String id = path.substring(path.lastIndexOf('/') + 1);
        try {
            if (path.startsWith("funding/v1/transaction/")) {
                return BackendServer.success(project(id));
            } else if (path.startsWith("deal/v1/order/")) {
                return BackendServer.success(dealOrder(id, Ledger.query(exchange).get("region")));
            } else if (path.startsWith("smart-contract/v1/prirotia/order/")) {
                return BackendServer.success(paymentOrder(id));
            } else if (path.equals("v2/public/createfundingcontracttx")) {
                JsonObject body = Ledger.json(exchange);
                String from = body.get("from").getAsString();
                String transactionId = body.get("transactionId").getAsString();
                Project project = payable(project(transactionId));
                return BackendServer.success(ledger.draft("FUNDING_CONTRACT", from, body.get("fromPubKey").getAsString(), List.of(),
                        project.amount, System.currentTimeMillis() + project.duration, tx -> {
                            tx.funding.put("transactionId", Long.parseLong(transactionId));
                            tx.funding.put("whiteAddress", from);
                            tx.funding.put("projectAddress", project.projectWallet);
                            tx.funding.put("moneybox", moneybox);
                            tx.funding.put("frozenAmount", project.amount);
                            tx.funding.put("mintedAmount", 0L);
                        }, () -> payable(project).status = 1));
            } else if (path.equals("v2/public/createdealcontracttx")) {
                JsonObject body = Ledger.json(exchange);
                String from = body.get("from").getAsString();
                DealOrder order = waiting(dealOrder(body.get("orderId").getAsString(),
                        body.has("region") ? body.get("region").getAsString() : null));
                return BackendServer.success(ledger.draft("DEAL_CONTRACT", from, body.get("fromPubKey").getAsString(), List.of(),
                        order.amountToFreeze, System.currentTimeMillis() + order.freezingPeriod, tx -> {
                            tx.minting.put("coreAddress", from);
                            tx.minting.put("benAddress", order.merchantWallet);
                            tx.minting.put("frozenAmount", order.amountToFreeze);
                            tx.minting.put("mintedAmount", order.purchaserIncome);
                        }, () -> waiting(order).orderIdStatus = "complete"));
            } else if (path.equals("v2/public/createplatincoincontracttx")) {
                JsonObject body = Ledger.json(exchange);
                String from = body.get("from").getAsString();
                PaymentOrder order = paymentOrder(body.get("orderId").getAsString());
                return BackendServer.success(ledger.draft("PRIROTIA_CONTRACT", from, body.get("fromPubKey").getAsString(), List.of(),
                        order.frozenAmount, System.currentTimeMillis() + order.freezingPeriod, tx -> {
                            tx.minting.put("coreAddress", from);
                            tx.minting.put("frozenAmount", order.frozenAmount);
                        }, () -> paymentOrder(String.valueOf(order.orderId)).paid = true));
            }
            return null;
        } catch (NumberFormatException e) {
            return BackendServer.error("not_found");
        } catch (Ledger.Refusal refusal) {
            return BackendServer.error(refusal.code);
        }
    }

    private Project project(String id) {
        return found(projects.get(Long.parseLong(id)), "not_found");
    }

    /** A project that takes donations: not paid and not ended. */
    private static Project payable(Project project) {
        if (project.status != 0 || project.projectEnds <= System.currentTimeMillis()) {
            throw new Ledger.Refusal("transaction_expired");
        }
        return project;
    }

    private DealOrder dealOrder(String id, String region) {
        DealOrder order = dealOrders.get(id);
        return found(order != null && Objects.equals(order.region, region) ? order : null, "order_not_found");
    }

    private static DealOrder waiting(DealOrder order) {
        if (!order.orderIdStatus.equals("waiting")) {
            throw new Ledger.Refusal("transaction_expired");
        }
        return order;
    }

    /** An unpaid order: a paid one is no longer available. */
    private PaymentOrder paymentOrder(String id) {
        PaymentOrder order = found(paymentOrders.get(Long.parseLong(id)), "not_found");
        if (order.paid) {
            throw new Ledger.Refusal("transaction_expired");
        }
        return order;
    }

    private static <T> T found(T item, String code) {
        if (item == null) {
            throw new Ledger.Refusal(code);
        }
        return item;
    }
}
