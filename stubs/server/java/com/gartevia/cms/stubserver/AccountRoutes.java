// Part of the backend stand-in for the start and the account: version check, upgrade package, login, register,
// unregister, change password.
package com.gartevia.cms.stubserver;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        s.route("/cms/mystatics/front/versionCheck/queryCurVersion", false, AccountRoutes::version);
        s.route(s.state().version.updateLink, false, req -> req.state.apk);
        s.route(StubServer.APP + "login", false, AccountRoutes::login);
        s.route(StubServer.APP + "cust/cmsRegisters", false, AccountRoutes::registerDealer);
        s.route(StubServer.APP + "code/cmsLogout", true, AccountRoutes::unregister);
        s.route(StubServer.APP + "personal/resetPwd", true, AccountRoutes::resetPwd);
    }

    private static Object version(Request req) {
        State.Version v = req.state.version;
        v.docSize = req.state.apk.length;
        return Envelope.ok("查询成功", v);
    }

    private static Object login(Request req) {
        State.Dealer d = req.state.dealer(req.get("myname"));
        String pwd = req.get("mypwd");
        if (d == null || pwd == null || !d.pwdMd5.equalsIgnoreCase(pwd)) {
            return Envelope.fail("0x00100", "账号或密码错误");
        }
        return Envelope.ok("登录成功", req.state.login(d));
    }

    private static Object registerDealer(Request req) {
        String name = req.get("loginName");
        if (req.state.dealer(name) != null) {
            return Envelope.fail("0x00500", "该账号已被注册");
        }
        int code = 100000;
        for (State.Dealer d : req.state.dealers) {
            code = Math.max(code, Integer.parseInt(d.dealerCode));
        }
        State.Dealer d = new State.Dealer();
        d.account = name;
        d.pwdMd5 = State.md5(req.get("loginPass"));
        d.name = name;
        d.dealerCode = String.valueOf(code + 1);
        req.state.dealers.add(d);
        return "S";
    }

    private static Object unregister(Request req) {
        if (!req.dealer.account.equals(req.get("loginName"))) {
            return Envelope.fail("0x00500", "账号与登录信息不符");
        }
        req.state.remove(req.dealer);
        return Envelope.ok("注销成功", "S");
    }

    private static Object resetPwd(Request req) {
        String old = req.get("oldUserPwd");
        String pwd = req.get("newUserPwd");
        if (old == null || !req.dealer.pwdMd5.equalsIgnoreCase(State.md5(old))) {
            return Envelope.fail("0x00500", "原密码错误");
        }
        if (pwd == null || pwd.isEmpty() || !pwd.equals(req.get("newUserPwd2"))) {
            return Envelope.fail("0x00500", "两次填写的新密码不一致");
        }
        req.dealer.pwdMd5 = State.md5(pwd);
        return Envelope.ok("密码修改成功，请重新登录", null);
    }
}
