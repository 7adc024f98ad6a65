// Part of the server stand-in (see Server): the plain web pages that the app's screens show.
package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class Pages {

    /** The help pages (FaqActivity), by code. */
    static final Map<String, String> HELP = new LinkedHashMap<String, String>();

    static {
        HELP.put("200132", "常见问题");
        HELP.put("300133", "注册帮助");
        HELP.put("300134", "刷卡收款帮助");
        HELP.put("300135", "手机充值帮助");
        HELP.put("300136", "信用卡还款帮助");
        HELP.put("300137", "快捷转账帮助");
        HELP.put("300138", "我的账户帮助");
    }

    static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String page(String title, String body) {
        return "<html><head><meta charset=\"UTF-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
                + "</h1>" + body + "</body></html>";
    }

    static void register(final Server server) {
        final State state = server.state;
        for (final Map.Entry<String, String> help : HELP.entrySet()) {
            server.page(help.getKey(), query -> page(help.getValue(),
                    query.containsKey("PHONENUMBER") ? "<p>" + esc(query.get("PHONENUMBER")) + "</p>" : ""));
        }
        // reference (user guide) for a phone
        server.page("199012", query -> page("用户指引", "<p>" + esc(query.get("phoneNumber")) + "</p>"));
        // the feedback a phone has left (199014)
        server.page("200146", query -> {
            StringBuilder list = new StringBuilder("<ul>");
            for (String[] f : state.feedback) {
                if (f[0].equals(query.get("phonenumber"))) {
                    list.append("<li>").append(esc(f[1])).append("</li>");
                }
            }
            return page("在线反馈", list.append("</ul>").toString());
        });
        server.page("recommend", query -> {
            StringBuilder list = new StringBuilder("<ul>");
            for (String[] app : state.recommendations) {
                list.append("<li><a href=\"").append(esc(app[1])).append("\">").append(esc(app[0])).append("</a></li>");
            }
            return page("应用推荐", list.append("</ul>").toString());
        });
        // the official Weibo page: the statuses posted through the Weibo API (Settings)
        server.page("weibo", query -> {
            StringBuilder list = new StringBuilder("<ul>");
            for (String[] post : state.weiboPosts) {
                list.append("<li>").append(esc(post[1])).append("</li>");
            }
            return page("官方微博", list.append("</ul>").toString());
        });
        server.page("about", query -> page("关于我们", ""));
    }
}
