package com.dalvevo.backend;

import com.dalvevo.common.login.presenter.BindEmailPresenter;
import com.dalvevo.common.login.presenter.LoginPresenter;

import org.json.JSONObject;

import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The backend stand-in's login requests, answered from in-memory accounts seeded with add:
 * member accounts ("efun"), phone accounts ("phonelogin", "<area>-<number>") and third-party or
 * guest accounts ("<platform>", made at their first login). An account's state makes its logins
 * answer as blocked, cancelled, wanting a captcha or a behaviour captcha, or wanting a top-up.
 */
public class LoginRoutes {

    /** One account. state: null, "blocked", "cancelled", "captcha", "behavior" or "topUp". */
    public static class Account {
        public String password;
        public String state;
        /** A guest login's notice, e.g. "eaa036". */
        public String status;
        public String email;
        /** The member account a guest (mac) account is bound to. */
        public String boundTo;
        final String userId = String.valueOf(NEXT_ID.incrementAndGet());
        String token;
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger(10000);
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> emailCodes = new ConcurrentHashMap<>();
    private JSONObject announcement;
    private String captchaAnswer;
    private byte[] captchaImage = new byte[0];
    /** The behaviour captcha: its page and the ticket that page gives. */
    public String behaviorUrl = "";
    public String behaviorTicket;

    public LoginRoutes(BackendServer server) {
        server.route("/login/account", new BackendServer.Route() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                return login(p, "efun", p.get("account"));
            }
        });
        server.route("/login/phone", new BackendServer.Route() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                return login(p, "phonelogin", p.get("account"));
            }
        });
        server.route("/login/third", new BackendServer.Route() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                return login(p, p.get("platform"), p.get("thirdId"));
            }
        });
        server.route("/login/undoCancel", new BackendServer.Route() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                for (Account account : accounts.values()) {
                    if ("cancelled".equals(account.state) && p.get("cancelToken").equals("undo-" + account.userId)) {
                        account.state = null;
                        return BackendServer.answer(BackendServer.SUCCESS, "Account restored", null);
                    }
                }
                return BackendServer.answer("e1999", "Nothing to restore", null);
            }
        });
        server.route("/login/announcement", new BackendServer.Route() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                return announcement == null ? BackendServer.answer("e1999", "No announcement", null) : BackendServer.ok(announcement);
            }
        });
        server.route("/login/captcha", new BackendServer.Route() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                return BackendServer.ok(new JSONObject().put("image", Base64.getEncoder().encodeToString(captchaImage)));
            }
        });
        server.route("/login/checkBind", new BackendServer.Route() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                Account account = accounts.get(p.get("platform") + ":" + p.get("thirdId"));
                String boundTo = account == null ? null : account.boundTo;
                return BackendServer.ok(new JSONObject().put("userName", boundTo == null ? "" : boundTo).put("bind", boundTo != null));
            }
        });
        server.route("/login/email/verify", new BackendServer.Route() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                Account account = member(p.get("account"));
                if (account == null) {
                    return BackendServer.answer("e1999", "No such account", null);
                }
                return account.email == null ? BackendServer.ok(null) : BackendServer.answer(BindEmailPresenter.EMAIL_BOUND, "An email is already bound", null);
            }
        });
        server.route("/login/email/code", new BackendServer.Route() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                Account account = member(p.get("account"));
                if (account != null && "behavior".equals(account.state) && !p.get("ticket").equals(behaviorTicket)) {
                    return BackendServer.answer(LoginPresenter.BEHAVIOR, "Verify first", new JSONObject().put("url", behaviorUrl));
                }
                emailCodes.put(p.get("email"), String.valueOf(100000 + new Random().nextInt(900000)));
                return BackendServer.answer(BackendServer.SUCCESS, "Code sent", null);
            }
        });
        server.route("/login/email/bind", new BackendServer.Route() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                Account account = member(p.get("account"));
                if (account == null || !account.password.equals(p.get("password")) || !p.get("code").equals(emailCodes.get(p.get("email")))) {
                    return BackendServer.answer("e1999", "Wrong password or code", null);
                }
                account.email = p.get("email");
                return BackendServer.answer(BackendServer.SUCCESS, "Email bound", null);
            }
        });
        server.route("/login/password/change", new BackendServer.Route() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                Account account = member(p.get("account"));
                if (account == null || !account.password.equals(p.get("oldPassword"))) {
                    return BackendServer.answer(LoginPresenter.WRONG_PASSWORD, "Wrong password", null);
                }
                account.password = p.get("newPassword");
                return BackendServer.answer(BackendServer.SUCCESS, "Password changed", null);
            }
        });

        // Binding (ui5 login pages): a guest or third-party login gets a new member or phone account.
        server.route("/login/bind", new BackendServer.Route() {
            @Override
            public JSONObject handle(Map<String, String> p) throws Exception {
                Account login = accounts.get(p.get("platform") + ":" + p.get("thirdId"));
                if (login == null || accounts.containsKey(p.get("type") + ":" + p.get("account"))) {
                    return BackendServer.answer("e1999", login == null ? "No such login" : "This account is taken", null);
                }
                add(p.get("type"), p.get("account"), p.get("password"));
                login.boundTo = p.get("account");
                return BackendServer.answer(BackendServer.SUCCESS, "Bound", null);
            }
        });
    }

    /** The member account, else the phone member, of that name. */
    private Account member(String name) {
        Account account = accounts.get("efun:" + name);
        return account != null ? account : accounts.get("phonelogin:" + name);
    }

    /** Seeds an account of the type ("efun", "phonelogin" or a platform such as "mac"). */
    public Account add(String type, String name, String password) {
        Account account = new Account();
        account.password = password;
        accounts.put(type + ":" + name, account);
        return account;
    }

    /** Closes login (allowLogin 0) or only shows the announcement. */
    public void announce(String title, String content, int allowLogin) throws Exception {
        announcement = new JSONObject().put("title", title).put("content", content).put("allowLogin", allowLogin);
    }

    public void captcha(String answer, byte[] image) {
        captchaAnswer = answer;
        captchaImage = image;
    }

    /** The last code sent to the email. */
    public String emailCode(String email) {
        return emailCodes.get(email);
    }

    private JSONObject login(Map<String, String> p, String type, String name) throws Exception {
        if (announcement != null && announcement.getInt("allowLogin") == 0) {
            return BackendServer.answer(LoginPresenter.ANNOUNCEMENT, announcement.getString("content"), null);
        }
        Account account = accounts.get(type + ":" + name);
        if (account == null && !"efun".equals(type) && !"phonelogin".equals(type)) {
            account = add(type, name, null);
        }
        if (account == null || account.password != null && !account.password.equals(p.get("password"))
                && (account.token == null || !account.token.equals(p.get("accessToken")))) {
            return BackendServer.answer(LoginPresenter.WRONG_PASSWORD, "Wrong account or password", null);
        }
        String state = account.state == null ? "" : account.state;
        String captcha = p.get("captcha");
        switch (state) {
            case "blocked":
                return BackendServer.answer(LoginPresenter.BLOCKED, "This account is blocked", null);
            case "cancelled":
                return BackendServer.answer(LoginPresenter.CANCELLED, "Account " + name + " is cancelled. Restore it?",
                        new JSONObject().put("userId", account.userId).put("cancelToken", "undo-" + account.userId));
            case "captcha":
                if (!captcha.equals(captchaAnswer)) {
                    return BackendServer.answer(LoginPresenter.CAPTCHA, "Enter the captcha", null);
                }
                break;
            case "behavior":
                if (!captcha.equals(behaviorTicket)) {
                    return BackendServer.answer(LoginPresenter.BEHAVIOR, "Verify first", new JSONObject().put("url", behaviorUrl));
                }
                break;
            case "topUp":
                return BackendServer.answer(LoginPresenter.TOP_UP, "Top up first", new JSONObject().put("single", "mac".equals(type)));
            default:
        }
        account.token = UUID.randomUUID().toString();
        return BackendServer.answer(BackendServer.SUCCESS, "Login succeeded", new JSONObject().put("userId", account.userId)
                .put("loginType", type).put("status", account.status).put("accessToken", account.token));
    }
}
