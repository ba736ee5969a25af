// Part of the stand-in portal and feature-service server (StandInServer): the portal's search
// query, the feature services' where clauses, and bounding boxes and projections (proj4j) of
// geometry JSON.
package standin.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Filters {

    private static final String[] DEFAULT_FIELDS = {"title", "tags", "snippet", "description", "type", "typeKeywords", "owner"};

    private Filters() {
    }

    /** Reads tokens and, for where clauses, the attributes of one row. */
    private static class Parser {
        final List<String> t = new ArrayList<>();
        JSONObject a;
        int i;

        Parser(String regex, String s) {
            Matcher m = Pattern.compile(regex).matcher(s == null ? "" : s);
            while (m.find()) t.add(m.group());
        }

        boolean eat(String w) {
            boolean b = i < t.size() && t.get(i).equalsIgnoreCase(w);
            if (b) i++;
            return b;
        }

        void expect(String w) {
            if (!eat(w)) throw new IllegalArgumentException(w);
        }

        String next() {
            return t.get(i++);
        }
    }

    /** The value of a key in any case: its string, or each element's string for an array. */
    private static List<String> values(JSONObject o, String key) {
        List<String> v = new ArrayList<>();
        for (Iterator<String> k = o.keys(); k.hasNext(); ) {
            String name = k.next();
            Object val = name.equalsIgnoreCase(key) ? o.opt(name) : null;
            if (val instanceof JSONArray) for (int i = 0; i < ((JSONArray) val).length(); i++) v.add(((JSONArray) val).optString(i));
            else if (val != null && val != JSONObject.NULL) v.add(val.toString());
        }
        return v;
    }

    // ---- portal search: term, field:term, "phrase", * wildcards, AND (or none), OR, NOT, -term, ( )

    static Predicate<JSONObject> searchQuery(String q) {
        // The ArcGIS portal search also accepts ranges such as created:[a TO b] and boosts such as
        // term^2; this parser has no rule for either, so their pieces are matched as literal text
        // terms.
        Parser s = new Parser("\\(|\\)|[-+]?(?:[\\w.]+:)?(?:\"[^\"]*\"|[^\\s()\"]+)", q);
        try {
            Predicate<JSONObject> p = s.t.isEmpty() ? o -> true : anyOf(s);
            if (s.i != s.t.size()) throw new IllegalArgumentException(q);
            return p;
        } catch (RuntimeException e) {
            throw new StandInServer.RestError(400, "Invalid query", q);
        }
    }

    private static Predicate<JSONObject> anyOf(Parser s) {
        Predicate<JSONObject> p = allOf(s);
        while (s.eat("OR")) p = p.or(allOf(s));
        return p;
    }

    private static Predicate<JSONObject> allOf(Parser s) {
        Predicate<JSONObject> p = unary(s);
        while (s.i < s.t.size() && !s.t.get(s.i).equals(")") && !s.t.get(s.i).equals("OR")) {
            s.eat("AND");
            p = p.and(unary(s));
        }
        return p;
    }

    private static Predicate<JSONObject> unary(Parser s) {
        if (s.eat("NOT")) return unary(s).negate();
        String w = s.next();
        if (!w.equals("(")) return w.startsWith("-") ? term(w.substring(1)).negate() : term(w.replaceFirst("^\\+", ""));
        Predicate<JSONObject> p = anyOf(s);
        s.expect(")");
        return p;
    }

    /** id, owner, group, orgid and access match whole values; other fields contain the term. */
    private static Predicate<JSONObject> term(String s) {
        int c = s.startsWith("\"") ? -1 : s.indexOf(':');
        // Terms on other fields are wrapped in .* and so match inside a word, whereas the portal
        // search matches whole words: a search for water here also finds wastewater.
        String field = c > 0 ? s.substring(0, c).toLowerCase() : null, any = field != null && field.matches("id|owner|group|orgid|access") ? "" : ".*";
        String[] fields = field == null ? DEFAULT_FIELDS : new String[]{field.equals("group") ? "groups" : field};
        Pattern pat = Pattern.compile(any + Pattern.quote(s.substring(c + 1).replace("\"", "")).replace("*", "\\E.*\\Q") + any, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        return o -> {
            for (String f : fields) for (String v : values(o, f)) if (pat.matcher(v).matches()) return true;
            return false;
        };
    }

    // ---- where clauses: = <> != < > <= >=, [NOT] LIKE, IS [NOT] NULL, [NOT] IN (...), AND, OR, NOT, ( )

    static Predicate<JSONObject> where(String sql) {
        // ArcGIS standardized queries also allow BETWEEN, DATE literals and functions such as
        // UPPER; this grammar has none of them, and each makes the returned predicate throw the
        // 400 error when a row is tested, not when the clause is read.
        String regex = "'(?:[^']|'')*'|-?\\d+(?:\\.\\d+)?(?:[eE][-+]?\\d+)?|\\w+|<>|!=|<=|>=|[=<>(),]";
        Parser w = new Parser(regex, sql);
        return attributes -> {
            w.i = 0;
            w.a = attributes;
            try {
                boolean r = w.t.isEmpty() || or(w);
                if (w.i != w.t.size()) throw new IllegalArgumentException(sql);
                return r;
            } catch (RuntimeException e) {
                throw new StandInServer.RestError(400, "Unable to complete operation.", "Invalid where clause: " + sql);
            }
        };
    }

    private static boolean or(Parser w) {
        boolean r = and(w);
        while (w.eat("OR")) r = and(w) | r;
        return r;
    }

    private static boolean and(Parser w) {
        boolean r = not(w);
        while (w.eat("AND")) r = not(w) & r;
        return r;
    }

    private static boolean not(Parser w) {
        if (w.eat("NOT")) return !not(w);
        if (w.eat("(")) {
            boolean r = or(w);
            w.expect(")");
            return r;
        }
        Object l = value(w);
        if (w.eat("IS")) {
            boolean n = w.eat("NOT");
            w.expect("NULL");
            return (l == null) != n;
        }
        boolean n = w.eat("NOT"), found = false;
        if (w.eat("LIKE")) {
            Object r = value(w);
            StringBuilder b = new StringBuilder();
            for (char c : String.valueOf(r).toCharArray()) b.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
            return l != null && r != null && Pattern.compile(b.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(l.toString()).matches() != n;
        }
        if (w.eat("IN")) {
            w.expect("(");
            do found |= compare(l, value(w)) == 0; while (w.eat(","));
            w.expect(")");
            return l != null && found != n;
        }
        String op = w.next();
        Object r = value(w);
        int c = compare(l, r);
        if (l == null || r == null) return false;
        switch (op) {
            case "=": return c == 0;
            case "<>": case "!=": return c != 0;
            case "<": return c < 0;
            case ">": return c > 0;
            case "<=": return c <= 0;
            case ">=": return c >= 0;
            default: throw new IllegalArgumentException(op);
        }
    }

    /** A string or number literal, NULL, or a field's value (a number as Double). */
    private static Object value(Parser w) {
        String s = w.next();
        if (s.startsWith("'")) return s.substring(1, s.length() - 1).replace("''", "'");
        if (s.matches("-?\\d.*")) return Double.valueOf(s);
        Object v = null;
        for (Iterator<String> k = w.a.keys(); k.hasNext(); ) {
            String name = k.next();
            if (name.equalsIgnoreCase(s)) v = w.a.opt(name);
        }
        return v == null || v == JSONObject.NULL ? null : v instanceof Number ? (Object) ((Number) v).doubleValue() : v.toString();
    }

    private static int compare(Object l, Object r) {
        if (l == null || r == null) return l == r ? 0 : 1;
        if (l instanceof Double || r instanceof Double) {
            try {
                return Double.compare(Double.parseDouble(l.toString()), Double.parseDouble(r.toString()));
            } catch (NumberFormatException ignored) {
            }
        }
        return l.toString().compareTo(r.toString());
    }

    // ---- geometry JSON: {x,y}, {xmin,ymin,xmax,ymax}, {points}, {paths}, {rings}

    /** The well-known id of a spatial reference JSON ({"wkid"} or {"latestWkid"}) or number; 0 if none. */
    static int wkid(Object sr) {
        try {
            if (sr instanceof String && ((String) sr).trim().startsWith("{")) sr = new JSONObject((String) sr);
            if (sr instanceof JSONObject) return ((JSONObject) sr).optInt("wkid", ((JSONObject) sr).optInt("latestWkid", 0));
            return sr == null ? 0 : Integer.parseInt(sr.toString().trim());
        } catch (JSONException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Only 102100 and 102113 are turned into another code; any other WKID is looked up as
     * EPSG:<wkid>, so an Esri-only WKID that an ArcGIS service accepts, such as 102003, can end in
     * the 400 of transform.
     */
    private static String code(int wkid) {
        return "EPSG:" + (wkid == 102100 || wkid == 102113 ? 3857 : wkid);
    }

    /** The transform between two spatial references; null when they are the same or one is unknown (0). */
    static CoordinateTransform transform(int from, int to) {
        if (from == 0 || to == 0 || code(from).equals(code(to))) return null;
        try {
            CRSFactory f = new CRSFactory();
            return new CoordinateTransformFactory().createTransform(f.createFromName(code(from)), f.createFromName(code(to)));
        } catch (RuntimeException e) {
            throw new StandInServer.RestError(400, "Invalid spatial reference", from + " -> " + to);
        }
    }

    /** A copy of the geometry with each coordinate transformed (an envelope by its corners), without its spatialReference. */
    static Object project(Object g, CoordinateTransform ct) throws JSONException {
        if (ct == null || g == null) return g;
        if (g instanceof JSONArray) {
            JSONArray a = (JSONArray) g, out = new JSONArray();
            boolean point = a.length() >= 2 && a.opt(0) instanceof Number;
            ProjCoordinate c = point ? ct.transform(new ProjCoordinate(a.getDouble(0), a.getDouble(1)), new ProjCoordinate()) : null;
            for (int i = 0; i < a.length(); i++) out.put(point && i < 2 ? (Object) (i == 0 ? c.x : c.y) : point ? a.get(i) : project(a.get(i), ct));
            return out;
        }
        if (!(g instanceof JSONObject)) return g;
        JSONObject o = new JSONObject(g.toString());
        o.remove("spatialReference");
        for (String[] xy : new String[][]{{"x", "y"}, {"xmin", "ymin"}, {"xmax", "ymax"}}) {
            if (!o.has(xy[0]) || o.isNull(xy[0])) continue;
            ProjCoordinate c = ct.transform(new ProjCoordinate(o.getDouble(xy[0]), o.getDouble(xy[1])), new ProjCoordinate());
            o.put(xy[0], c.x).put(xy[1], c.y);
        }
        for (String k : new String[]{"points", "paths", "rings"}) if (o.has(k)) o.put(k, project(o.get(k), ct));
        return o;
    }

    /** {xmin, ymin, xmax, ymax} of a geometry JSON, or null for none or an empty one. */
    static double[] bbox(Object g) {
        double[] b = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        grow(b, g);
        return b[0] > b[2] ? null : b;
    }

    private static void grow(double[] b, Object g) {
        if (g instanceof JSONArray) {
            JSONArray a = (JSONArray) g;
            if (a.length() >= 2 && a.opt(0) instanceof Number) add(b, a.optDouble(0), a.optDouble(1));
            else for (int i = 0; i < a.length(); i++) grow(b, a.opt(i));
        } else if (g instanceof JSONObject) {
            JSONObject o = (JSONObject) g;
            if (!o.isNull("x")) add(b, o.optDouble("x"), o.optDouble("y"));
            if (!o.isNull("xmin")) {
                add(b, o.optDouble("xmin"), o.optDouble("ymin"));
                add(b, o.optDouble("xmax"), o.optDouble("ymax"));
            }
            for (String k : new String[]{"points", "paths", "rings"}) grow(b, o.opt(k));
        }
    }

    private static void add(double[] b, double x, double y) {
        b[0] = Math.min(b[0], x);
        b[1] = Math.min(b[1], y);
        b[2] = Math.max(b[2], x);
        b[3] = Math.max(b[3], y);
    }

    /** Whether two boxes meet; true when either is null (no filter, or a row without geometry). */
    static boolean intersects(double[] a, double[] b) {
        // A query on a real feature service with the intersects relation tests the geometries
        // themselves; here only boxes are compared, so a row whose box meets the filter box
        // matches even when its shape lies outside it.
        return a == null || b == null || a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
    }
}
