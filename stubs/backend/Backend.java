/*
 * Stand-in for the app's REST backend, which isn't here: the in-memory state and the rules behind
 * the IRateMeAPIService endpoints for accounts, settings, photos, ratings, history, locations,
 * update and donation (chats are in Chats; HTTP is in BackendServer). Dates the app reads as .NET
 * ticks are stored and sent as ticks; requests carry Unix milliseconds where the interface says so.
 */
package backend;

import com.cyleno.data_model.*;
import com.cyleno.data_model.Enum.*;
import com.cyleno.data_model.Filters.RateHistoryFilter;
import com.cyleno.data_model.Filters.WhoRateImageFilter;
import com.cyleno.data_model.Request.*;
import com.cyleno.data_model.Response.*;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.*;

import static com.cyleno.data_model.Enum.EResponseStatus.*;

final class Backend {
    static final long EPOCH_TICKS = 621355968000000000L;
    static final int PAGE = 20, AD_INTERVAL = 10, UPLOAD_COST = 20, START_EXPERIENCE = 20, REPORTS_TO_HIDE = 3;
    static final long RERATE_MS = 10 * 60000L, UPLOAD_COOLDOWN_MS = 5 * 60000L;

    /** Answers with a bare HTTP status instead of a body (401 for a missing or dead token, 404). */
    static final class HttpStatus extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        HttpStatus(int code) { super("HTTP " + code, null, false, false); this.code = code; }
    }

    static final class Account {
        final int id;
        final User u = new User();
        String password, firebaseToken, verifyBase64, verifyTask;
        EVerifyStatus verifyStatus;
        long premiumUntil;
        Long uploadLockedUntil;
        final Set<Integer> ignored = new HashSet<>();
        final List<SystemMessage> messages = new ArrayList<>();
        Account(int id) { this.id = id; }
    }

    static final class Photo {
        final Account owner;
        final Image img;
        final Set<Integer> reporters = new HashSet<>();
        Rating[] last;
        boolean deleted;
        Photo(Account owner, Image img) { this.owner = owner; this.img = img; }
    }

    /** One rater's verdict on one photo: 1..10, 0 skipped, -1 reported. */
    static final class Vote {
        final int id;
        final Photo photo;
        final Account rater;
        int value, countryId, cityId;
        EGender gender;
        long at;
        boolean seen, raterCleared, ownerCleared;
        Vote(int id, Photo photo, Account rater) { this.id = id; this.photo = photo; this.rater = rater; }
    }

    final CountryAndCities[] locations;
    final Map<String, Account> accounts = new LinkedHashMap<>(); // by lower-case e-mail
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, Photo> photos = new LinkedHashMap<>(); // by image guid
    final List<Vote> votes = new ArrayList<>();
    final Set<String> invited = new HashSet<>();
    final List<FeedbackRequest> feedback = new ArrayList<>();
    final Map<String, Boolean> qrLogins = new HashMap<>(); // login guid -> already authorised
    final Random random = new Random();
    final Chats chats = new Chats(this);
    String newestVersion = "1.10.8";
    int ids;

    Backend() {
        try (Reader r = new InputStreamReader(Backend.class.getResourceAsStream("/backend/locations.json"), StandardCharsets.UTF_8)) {
            locations = new Gson().fromJson(r, CountryLookupResponse.class).CountryAndCities;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /backend/locations.json", e);
        }
    }

    // ---- helpers ----

    static long now() { return System.currentTimeMillis(); }
    static long ticks(long ms) { return ms * 10000L + EPOCH_TICKS; }
    static long millis(long ticks) { return (ticks - EPOCH_TICKS) / 10000L; }
    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }
    static String key(String email) { return email.trim().toLowerCase(Locale.ROOT); }
    static String guid() { return UUID.randomUUID().toString(); }

    /** A new instance of a data_model class; with a status, that class's StatusCode set to it. */
    static <T> T st(Class<T> cls, EResponseStatus status) {
        try {
            T r = cls.getDeclaredConstructor().newInstance();
            if (status != null) cls.getField("StatusCode").set(r, status);
            return r;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String param(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null) throw new HttpStatus(400);
        return v;
    }

    static LocalDate date(long ms) { return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate(); }
    static int age(long dobMs) { return Period.between(date(dobMs), LocalDate.now(ZoneId.systemDefault())).getYears(); }

    static void setBirth(User u, long ms) {
        LocalDate d = date(ms);
        u.DateOfBirth = ticks(ms);
        u.BirthdayDay = d.getDayOfMonth();
        u.BirthdayMonth = d.getMonthValue();
    }

    City city(int id) {
        for (CountryAndCities c : locations) for (City x : c.City) if (x.Id == id) return x;
        return null;
    }

    Country countryOf(int cityId) {
        for (CountryAndCities c : locations) for (City x : c.City) if (x.Id == cityId) return c.Country;
        return null;
    }

    Country country(int id) {
        for (CountryAndCities c : locations) if (c.Country.Id == id) return c.Country;
        return null;
    }

    Account account(String email) { return email == null ? null : accounts.get(key(email)); }

    Account byGuid(String guid) {
        for (Account a : accounts.values()) if (a.u.Guid.equals(guid)) return a;
        return null;
    }

    Account auth(String token) {
        Account a = token == null ? null : tokens.get(token);
        if (a == null || a.u.Status != EUserStatus.ACTIVE) throw new HttpStatus(401);
        return a;
    }

    String newToken(Account a) {
        String t = guid().replace("-", "") + guid().replace("-", "");
        tokens.put(t, a);
        return t;
    }

    boolean premium(Account a) { return a.premiumUntil > now(); }
    boolean verified(Account a) { return a.verifyStatus == EVerifyStatus.VALID; }

    /** The account's own user, with the counters and flags worked out now. */
    User me(Account a) {
        User u = a.u;
        u.IsPremium = premium(a);
        u.PremiumExpired = a.premiumUntil > 0 ? ticks(a.premiumUntil) : null;
        u.Verified = verified(a);
        int fresh = 0;
        for (Vote v : votes)
            if (v.photo.owner == a && !v.photo.deleted && !v.ownerCleared && v.value >= 0 && !v.seen) fresh++;
        u.NewRatingsCount = fresh;
        u.UnreadChatMessagesCount = chats.unreadChats(a);
        return u;
    }

    /** What other users may see of an account. */
    User publicUser(Account a) {
        User u = a.u, p = new User();
        p.Guid = u.Guid;
        p.Username = u.Username;
        p.Gender = u.Gender;
        p.DateOfBirth = u.DateOfBirth;
        p.BirthdayDay = u.BirthdayDay;
        p.BirthdayMonth = u.BirthdayMonth;
        p.Country = u.Country;
        p.City = u.City;
        p.Language = u.Language;
        p.Preference = u.Preference;
        p.Created = u.Created;
        p.Status = u.Status;
        p.Role = u.Role;
        p.Experience = null;
        p.Verified = verified(a);
        p.IsPremium = premium(a);
        p.PremiumExpired = a.premiumUntil > 0 ? ticks(a.premiumUntil) : null;
        return p;
    }

    static Image image(Photo p, boolean withData) {
        Image i = new Image();
        i.Guid = p.img.Guid;
        i.Number = p.img.Number;
        i.Created = p.img.Created;
        i.Status = p.img.Status;
        i.Base64 = withData ? p.img.Base64 : null;
        return i;
    }

    static boolean shown(Photo p) { return !p.deleted && p.img.Status.getIntValue() < EImageStatus.REPORTED.getIntValue(); }

    List<Photo> photosOf(Account a) {
        List<Photo> l = new ArrayList<>();
        for (Photo p : photos.values()) if (p.owner == a) l.add(p);
        l.sort(Comparator.comparingInt(p -> p.img.Number));
        return l;
    }

    Photo myPhoto(Account a, int number) {
        for (Photo p : photosOf(a)) if (p.img.Number == number) return p;
        return null;
    }

    /** The account's first shown photo with its data, or an empty image when it has none. */
    Image thumb(Account a) {
        for (Photo p : photosOf(a)) if (shown(p)) return image(p, true);
        return new Image();
    }

    Vote vote(Account rater, Photo p) {
        for (Vote v : votes) if (v.rater == rater && v.photo == p) return v;
        return null;
    }

    static EGender gender(ERatingFilter f) { return f == ERatingFilter.FEMALE ? EGender.FEMALE : f == ERatingFilter.MALE ? EGender.MALE : null; }

    static boolean genderOk(EUserGenderFilter f, EGender g) {
        return f == null || f == EUserGenderFilter.BOTH || (f == EUserGenderFilter.FEMALE) == (g == EGender.FEMALE);
    }

    static boolean ratingOk(Integer[] shown, int value) { return shown == null || Arrays.asList(shown).contains(value); }

    /** Real ratings (1..10) of a photo that still count, from raters of the given gender (null: both). */
    List<Vote> counted(Photo p, EGender g) {
        List<Vote> l = new ArrayList<>();
        for (Vote v : votes) if (v.photo == p && v.value > 0 && !v.ownerCleared && (g == null || v.gender == g)) l.add(v);
        return l;
    }

    static Rating average(List<Vote> l) {
        Rating r = new Rating();
        for (Vote v : l) r.RatingValue += v.value;
        r.RatingVotes = l.size();
        if (r.RatingVotes > 0) r.RatingValue /= r.RatingVotes;
        return r;
    }

    /** Votes sorted newest first, the page after lastId. */
    static List<Vote> page(List<Vote> l, Integer lastId) {
        l.sort((x, y) -> y.id - x.id);
        List<Vote> out = new ArrayList<>();
        for (Vote v : l) if ((lastId == null || v.id < lastId) && out.size() < PAGE) out.add(v);
        return out;
    }

    // ---- accounts ----

    RegistrationResponse register(RegistrationRequest r) {
        City city = city(r.CityId);
        if (blank(r.Email) || blank(r.Password) || blank(r.Username) || r.Gender == null)
            return st(RegistrationResponse.class, ERROR);
        if (account(r.Email) != null) return st(RegistrationResponse.class, EMAIL_ALREADY_EXISTS);
        if (r.DateOfBirth != null && age(r.DateOfBirth) < 18) return st(RegistrationResponse.class, UNDERAGE);
        if (city == null) return st(RegistrationResponse.class, CITY_NOT_FOUND);
        Account a = new Account(++ids);
        User u = a.u;
        u.Guid = guid();
        u.Email = r.Email.trim();
        u.Username = r.Username.trim();
        u.Gender = r.Gender;
        if (r.DateOfBirth != null) setBirth(u, r.DateOfBirth);
        u.City = city;
        u.Country = countryOf(city.Id);
        u.Language = r.Language != null ? r.Language : ELanguage.EN;
        u.Preference = EPreference.BOTH;
        u.RatingFilter = ERatingFilter.BOTH;
        u.Status = EUserStatus.ACTIVE;
        u.Role = ERole.USER;
        u.Experience = (long) START_EXPERIENCE;
        u.Created = ticks(now());
        u.AndroidNotification = true;
        a.password = r.Password;
        a.firebaseToken = r.FirebaseToken;
        accounts.put(key(u.Email), a);
        RegistrationResponse res = st(RegistrationResponse.class, OK);
        res.AccessToken = newToken(a);
        return res;
    }

    LoginResponse loginAs(Account a, String token) {
        if (a.u.Status == EUserStatus.BLOCKED) return st(LoginResponse.class, BANNED);
        LoginResponse res = st(LoginResponse.class, a.u.Status == EUserStatus.DEACTIVATED ? DEACTIVATED : OK);
        res.AccessToken = token;
        if (res.StatusCode != OK) return res;
        res.User = me(a);
        res.SystemMessages = new ArrayList<>(a.messages);
        res.Ad = new Ad();
        res.Ad.Interval = AD_INTERVAL;
        res.Ad.Left = AD_INTERVAL;
        return res;
    }

    LoginResponse emailLogin(LoginByEmailAndPasswordRequest r) {
        Account a = account(r.Email);
        if (a == null) return st(LoginResponse.class, USER_NOT_EXISTS);
        if (!a.password.equals(r.Password)) return st(LoginResponse.class, BAD_CREDENTIALS);
        if (a.u.Status == EUserStatus.BLOCKED) return st(LoginResponse.class, BANNED);
        if (r.FirebaseToken != null) a.firebaseToken = r.FirebaseToken;
        return loginAs(a, newToken(a));
    }

    LoginResponse tokenLogin(String token, LoginByTokenRequest r) {
        Account a = token == null ? null : tokens.get(token);
        if (a == null) throw new HttpStatus(401);
        if (r.FirebaseToken != null) a.firebaseToken = r.FirebaseToken;
        return loginAs(a, token);
    }

    LoginResponse reactivate(String token, ReactivateAccountRequest r) {
        Account a = token == null ? null : tokens.get(token);
        if (a == null) throw new HttpStatus(401);
        if (a.u.Status == EUserStatus.DEACTIVATED) a.u.Status = EUserStatus.ACTIVE;
        if (r.FirebaseToken != null) a.firebaseToken = r.FirebaseToken;
        return loginAs(a, token);
    }

    void logout(String token) {
        if (token != null) tokens.remove(token);
    }

    ResetPasswordResponse resetPassword(ResetPasswordRequest r) {
        Account a = account(r.Email);
        if (a == null) return st(ResetPasswordResponse.class, USER_NOT_EXISTS);
        return st(ResetPasswordResponse.class, a.u.Status == EUserStatus.BLOCKED ? BANNED : OK);
    }

    ChangePasswordResponse changePassword(Account a, ChangePasswordRequest r) {
        if (blank(r.Password)) return st(ChangePasswordResponse.class, ERROR);
        a.password = r.Password;
        if (r.FirebaseToken != null) a.firebaseToken = r.FirebaseToken;
        tokens.values().removeIf(x -> x == a);
        ChangePasswordResponse res = st(ChangePasswordResponse.class, OK);
        res.AccessToken = newToken(a);
        return res;
    }

    DeactivateAccountResponse deactivate(Account a) {
        a.u.Status = EUserStatus.DEACTIVATED;
        return st(DeactivateAccountResponse.class, OK);
    }

    UpdateFirebaseTokenResponse firebaseToken(Account a, UpdateFirebaseTokenRequest r) {
        a.firebaseToken = r.FirebaseToken;
        return st(UpdateFirebaseTokenResponse.class, OK);
    }

    IsPremiumResponse isPremium(Account a) {
        IsPremiumResponse res = st(IsPremiumResponse.class, OK);
        res.IsPremium = premium(a);
        res.PremiumExpired = a.premiumUntil > 0 ? ticks(a.premiumUntil) : null;
        return res;
    }

    /** Every api/user/change* call, with its query parameters. */
    Object change(Account a, String what, Map<String, String> q) {
        User u = a.u;
        switch (what) {
            case "changeDateOfBirth":
                long dob = Long.parseLong(param(q, "dateOfBirth"));
                if (age(dob) < 18) return st(ChangeDateOfBirthResponse.class, UNDERAGE);
                setBirth(u, dob);
                return st(ChangeDateOfBirthResponse.class, OK);
            case "changeUsername":
                if (blank(param(q, "username"))) return st(ChangeUsernameResponse.class, ERROR);
                u.Username = q.get("username").trim();
                return st(ChangeUsernameResponse.class, OK);
            case "changeGender":
                EGender g = EGender.fromInt(Integer.parseInt(param(q, "gender")));
                if (g == null) return st(ChangeGenderResponse.class, ERROR);
                u.Gender = g;
                return st(ChangeGenderResponse.class, OK);
            case "changeLocation":
                City c = city(Integer.parseInt(param(q, "id")));
                if (c == null) return st(ChangeLocationResponse.class, CITY_NOT_FOUND);
                u.City = c;
                u.Country = countryOf(c.Id);
                return st(ChangeLocationResponse.class, OK);
            case "changePreference":
                EPreference p = EPreference.FromInt(Integer.parseInt(param(q, "preference")));
                if (p == null) return st(ChangePreferenceResponse.class, ERROR);
                u.Preference = p;
                return st(ChangePreferenceResponse.class, OK);
            case "changeRatingFilter":
                String value = param(q, "ratingFilter");
                ERatingFilter f = null;
                for (ERatingFilter x : ERatingFilter.values()) // its int code, constant name or JSON name
                    if (x.name().equalsIgnoreCase(value) || String.valueOf(x.getIntValue()).equals(value)) f = x;
                if (f == null) return st(ChangeRatingFilterResponse.class, ERROR);
                u.RatingFilter = f;
                return st(ChangeRatingFilterResponse.class, OK);
            case "changeShowOnlyVerified":
                u.ShowOnlyVerified = Boolean.parseBoolean(param(q, "showOnlyVerified"));
                return st(ChangeShowOnlyVerifiedResponse.class, OK);
            case "changeShowSkipped":
                u.ShowSkipped = Boolean.parseBoolean(param(q, "showSkipped"));
                return st(ChangeShowSkippedResponse.class, OK);
            case "changeAndroidNotification":
                u.AndroidNotification = Boolean.parseBoolean(param(q, "notification"));
                return st(ChangeAndroidNotificationResponse.class, OK);
            case "changeLanguage":
                int code = Integer.parseInt(param(q, "language"));
                for (ELanguage l : ELanguage.values())
                    if (l.getIntValue() == code) {
                        u.Language = l;
                        return st(ChangeLanguageResponse.class, OK);
                    }
                return st(ChangeLanguageResponse.class, ERROR);
            default:
                throw new HttpStatus(404);
        }
    }

    UserVerificationDataResponse verification(Account a) {
        if (a.verifyTask == null) a.verifyTask = String.format("%04d", random.nextInt(10000));
        UserVerificationDataResponse res = st(UserVerificationDataResponse.class, OK);
        res.Task = a.verifyTask;
        res.Base64 = a.verifyBase64;
        res.VerificationStatus = a.verifyStatus;
        return res;
    }

    UploadVerificationImageResponse uploadVerification(Account a, UploadVerificationImageRequest r) {
        if (blank(r.Base64)) return st(UploadVerificationImageResponse.class, ERROR);
        a.verifyBase64 = r.Base64;
        a.verifyStatus = EVerifyStatus.NEW;
        return st(UploadVerificationImageResponse.class, OK);
    }

    DeleteVerificationImageResponse deleteVerification(Account a) {
        a.verifyBase64 = null;
        a.verifyStatus = null;
        return st(DeleteVerificationImageResponse.class, OK);
    }

    InviteFriendResponse invite(Account a, String email) {
        if (blank(email) || !email.contains("@")) return st(InviteFriendResponse.class, ERROR);
        if (account(email) != null) return st(InviteFriendResponse.class, EMAIL_ALREADY_EXISTS);
        return st(InviteFriendResponse.class, invited.add(key(email)) ? OK : ALREADY_INVITED);
    }

    SendFeedbackResponse feedback(Account a, FeedbackRequest r) {
        if (blank(r.Text)) return st(SendFeedbackResponse.class, ERROR);
        feedback.add(r);
        return st(SendFeedbackResponse.class, OK);
    }

    ReadSystemMessageResponse readSystemMessages(Account a) {
        a.messages.clear();
        return st(ReadSystemMessageResponse.class, OK);
    }

    AuthorizeUserByQRCodeResponse authorizeQr(Account a, String loginGuid) {
        Boolean used = qrLogins.get(loginGuid);
        if (used == null || used) return st(AuthorizeUserByQRCodeResponse.class, ERROR);
        qrLogins.put(loginGuid, true);
        return st(AuthorizeUserByQRCodeResponse.class, OK);
    }

    // ---- photos ----

    UploadImageResponse upload(Account a, UploadImageRequest r) {
        Image in = r.Image;
        if (in == null || blank(in.Base64)) return st(UploadImageResponse.class, ERROR);
        if (in.Number < 1 || in.Number > (premium(a) ? 6 : 3)) return st(UploadImageResponse.class, NO_PERMISSION);
        if (myPhoto(a, in.Number) != null) return st(UploadImageResponse.class, IMAGE_ALREADY_EXISTS);
        if (a.uploadLockedUntil != null && a.uploadLockedUntil > now()) return st(UploadImageResponse.class, NO_PERMISSION);
        if (a.u.Experience < UPLOAD_COST) return st(UploadImageResponse.class, LOW_EXPERIENCE);
        Image img = new Image();
        img.Guid = guid();
        img.Number = in.Number;
        img.Base64 = in.Base64;
        img.Created = ticks(now());
        img.Status = EImageStatus.NEW;
        Photo p = new Photo(a, img);
        photos.put(img.Guid, p);
        a.u.Experience -= UPLOAD_COST;
        UploadImageResponse res = st(UploadImageResponse.class, OK);
        res.Image = image(p, false);
        return res;
    }

    DeleteImageResponse deleteImage(Account a, int number) {
        Photo p = myPhoto(a, number);
        if (p == null) return st(DeleteImageResponse.class, IMAGE_NOT_FOUND);
        p.deleted = true;
        photos.remove(p.img.Guid);
        a.uploadLockedUntil = now() + UPLOAD_COOLDOWN_MS;
        return st(DeleteImageResponse.class, OK);
    }

    ImageResponse imageByGuid(String guid) {
        Photo p = photos.get(guid);
        if (p == null) return st(ImageResponse.class, IMAGE_NOT_FOUND);
        ImageResponse res = st(ImageResponse.class, OK);
        res.Image = image(p, true);
        return res;
    }

    /** The account's photos with their ratings; "last" is what the previous call returned. */
    UpdateImagesDataResponse imagesData(Account a, UpdateImagesDataRequest r) {
        Set<String> held = new HashSet<>();
        if (r.Image != null) for (Image i : r.Image) held.add(i.Guid);
        UpdateImagesDataResponse res = st(UpdateImagesDataResponse.class, OK);
        res.Experience = a.u.Experience;
        res.UploadLimitation = a.uploadLockedUntil != null && a.uploadLockedUntil > now() ? ticks(a.uploadLockedUntil) : null;
        res.Image = new ArrayList<>();
        for (Photo p : photosOf(a)) {
            ImageAndRating ir = new ImageAndRating();
            ir.Image = image(p, !held.contains(p.img.Guid));
            ir.CurrentRating = average(counted(p, gender(a.u.RatingFilter)));
            ir.CurrentFemaleRating = average(counted(p, EGender.FEMALE));
            ir.CurrentMaleRating = average(counted(p, EGender.MALE));
            Rating[] now = {ir.CurrentRating, ir.CurrentFemaleRating, ir.CurrentMaleRating};
            Rating[] last = p.last != null ? p.last : now;
            ir.LastRating = last[0];
            ir.LastFemaleRating = last[1];
            ir.LastMaleRating = last[2];
            p.last = now;
            res.Image.add(ir);
        }
        return res;
    }

    CountryRatingResponse countryRating(Account a, int number) {
        Photo p = myPhoto(a, number);
        if (p == null) return st(CountryRatingResponse.class, IMAGE_NOT_FOUND);
        Map<Integer, List<Vote>> by = new TreeMap<>();
        for (Vote v : counted(p, gender(a.u.RatingFilter))) by.computeIfAbsent(v.countryId, k -> new ArrayList<>()).add(v);
        List<CountryMapRating> l = new ArrayList<>();
        for (Map.Entry<Integer, List<Vote>> e : by.entrySet()) {
            CountryMapRating m = new CountryMapRating();
            m.Country = country(e.getKey());
            m.Rating = average(e.getValue());
            l.add(m);
        }
        l.sort((x, y) -> y.Rating.RatingVotes - x.Rating.RatingVotes);
        CountryRatingResponse res = st(CountryRatingResponse.class, OK);
        res.MapRating = l.toArray(new CountryMapRating[0]);
        return res;
    }

    CityRatingResponse cityRating(Account a, int number, int countryId) {
        Photo p = myPhoto(a, number);
        if (p == null) return st(CityRatingResponse.class, IMAGE_NOT_FOUND);
        if (country(countryId) == null) return st(CityRatingResponse.class, COUNTRY_NOT_FOUND);
        Map<Integer, List<Vote>> by = new TreeMap<>();
        for (Vote v : counted(p, gender(a.u.RatingFilter)))
            if (v.countryId == countryId) by.computeIfAbsent(v.cityId, k -> new ArrayList<>()).add(v);
        List<CityMapRating> l = new ArrayList<>();
        for (Map.Entry<Integer, List<Vote>> e : by.entrySet()) {
            CityMapRating m = new CityMapRating();
            m.City = city(e.getKey());
            m.Rating = average(e.getValue());
            l.add(m);
        }
        l.sort((x, y) -> y.Rating.RatingVotes - x.Rating.RatingVotes);
        CityRatingResponse res = st(CityRatingResponse.class, OK);
        res.MapRating = l.toArray(new CityMapRating[0]);
        return res;
    }

    // ---- rating ----

    UserRandomResponse randomUser(Account a, RandomUserRequest r) {
        Set<String> held = r.Guid == null ? Collections.<String>emptySet() : new HashSet<>(r.Guid);
        EPreference pref = a.u.Preference;
        List<Photo> pool = new ArrayList<>();
        for (Photo p : photos.values()) {
            Account o = p.owner;
            if (o == a || o.u.Status != EUserStatus.ACTIVE || !shown(p) || held.contains(p.img.Guid) || a.ignored.contains(o.id)) continue;
            if (pref == EPreference.FEMALE && o.u.Gender != EGender.FEMALE || pref == EPreference.MALE && o.u.Gender != EGender.MALE) continue;
            if (a.u.ShowOnlyVerified && !verified(o)) continue;
            Vote v = vote(a, p);
            if (v != null && !(v.value == 0 && a.u.ShowSkipped)) continue;
            pool.add(p);
        }
        if (pool.isEmpty()) return st(UserRandomResponse.class, NO_MORE_USERS);
        Photo p = pool.get(random.nextInt(pool.size()));
        UserRandomResponse res = st(UserRandomResponse.class, OK);
        res.RatedUser = new RatedUser();
        res.RatedUser.User = publicUser(p.owner);
        res.RatedUser.Image = image(p, true);
        return res;
    }

    /** Records (or, within RERATE_MS, replaces) the rater's verdict on a photo. */
    Vote cast(Account a, Photo p, int value) {
        Vote v = vote(a, p);
        if (v == null) {
            v = new Vote(++ids, p, a);
            votes.add(v);
        }
        v.value = value;
        v.gender = a.u.Gender;
        v.countryId = a.u.Country.Id;
        v.cityId = a.u.City.Id;
        v.at = now();
        v.seen = false;
        v.raterCleared = false;
        return v;
    }

    RateImageResponse rate(Account a, RateImageRequest r) {
        Photo p = r.Guid == null ? null : photos.get(r.Guid);
        if (p == null) return st(RateImageResponse.class, IMAGE_NOT_FOUND);
        if (p.owner == a) return st(RateImageResponse.class, NO_PERMISSION);
        if (r.Rating == null || r.Rating < 0 || r.Rating > 10) return st(RateImageResponse.class, ERROR);
        Vote old = vote(a, p);
        if (old != null && old.value != 0 && now() - old.at > RERATE_MS) return st(RateImageResponse.class, RATE_EXPIRED);
        boolean first = old == null || old.value <= 0;
        cast(a, p, r.Rating);
        if (r.Rating == 0) return st(RateImageResponse.class, SKIPPED);
        if (first) a.u.Experience++;
        Rating all = average(counted(p, null));
        RateImageResponse res = st(RateImageResponse.class, OK);
        res.Rating = all.RatingValue;
        res.Votes = all.RatingVotes;
        return res;
    }

    ReportUserImageResponse report(Account a, ReportUserImageRequest r) {
        Photo p = r.Guid == null ? null : photos.get(r.Guid);
        if (p == null) return st(ReportUserImageResponse.class, IMAGE_NOT_FOUND);
        if (p.owner == a) return st(ReportUserImageResponse.class, NO_PERMISSION);
        cast(a, p, -1);
        p.reporters.add(a.id);
        if (p.reporters.size() >= REPORTS_TO_HIDE && shown(p)) p.img.Status = EImageStatus.REPORTED;
        return st(ReportUserImageResponse.class, OK);
    }

    IgnoreUserResponse ignore(Account a, IgnoreUserRequest r) {
        Account o = r.Guid == null ? null : byGuid(r.Guid);
        if (o == null) return st(IgnoreUserResponse.class, USER_NOT_EXISTS);
        if (o == a) return st(IgnoreUserResponse.class, NO_PERMISSION);
        return st(IgnoreUserResponse.class, a.ignored.add(o.id) ? OK : DUPLICATE_ROW);
    }

    ClearIgnoreUserResponse clearIgnores(Account a) {
        a.ignored.clear();
        return st(ClearIgnoreUserResponse.class, OK);
    }

    ClearUserRatingsResponse clearMyRatings(Account a) {
        for (Vote v : votes) if (v.photo.owner == a) v.ownerCleared = true;
        for (Photo p : photosOf(a)) p.last = null;
        return st(ClearUserRatingsResponse.class, OK);
    }

    WhoRateImageResponse whoRate(Account a, int number, WhoRateImageRequest r) {
        if (!premium(a)) throw new HttpStatus(401); // the app shows its no-permission page on 401
        Photo p = myPhoto(a, number);
        if (p == null) return st(WhoRateImageResponse.class, IMAGE_NOT_FOUND);
        WhoRateImageFilter f = r.Filter != null ? r.Filter : new WhoRateImageFilter();
        List<Vote> l = new ArrayList<>();
        for (Vote v : votes) {
            if (v.photo != p || v.ownerCleared || v.value < 0 || !genderOk(f.Gender, v.gender)) continue;
            if (v.value == 0 ? !f.ShowSkipped : !ratingOk(f.ShowRatings, v.value)) continue;
            boolean hasPhoto = thumb(v.rater).Guid != null;
            if (f.ShowUser == EUserImageFilter.WITH_IMAGE && !hasPhoto || f.ShowUser == EUserImageFilter.WITHOUT_IMAGE && hasPhoto) continue;
            l.add(v);
        }
        WhoRateImageResponse res = st(WhoRateImageResponse.class, OK);
        res.Total = l.size();
        List<Vote> pg = page(l, r.LastRatingId);
        res.WhoRate = new WhoRate[pg.size()];
        for (int i = 0; i < pg.size(); i++) {
            Vote v = pg.get(i);
            WhoRate w = new WhoRate();
            w.Id = v.id;
            w.User = publicUser(v.rater);
            w.Thumb = thumb(v.rater);
            w.WhoRateDate = ticks(v.at);
            w.Rating = v.value > 0 ? (float) v.value : null;
            w.See = v.seen;
            w.Status = v.value == 0 ? ERatingStatus.SKIPPED : ERatingStatus.OK;
            v.seen = true;
            res.WhoRate[i] = w;
        }
        return res;
    }

    RateHistoryResponse history(Account a, RateHistoryRequest r) {
        RateHistoryFilter f = r.Filter != null ? r.Filter : new RateHistoryFilter();
        List<Vote> l = new ArrayList<>();
        for (Vote v : votes) {
            if (v.rater != a || v.raterCleared || !genderOk(f.Gender, v.photo.owner.u.Gender)) continue;
            if (v.value == 0 ? f.ShowSkipped : v.value < 0 ? f.ShowReported : ratingOk(f.ShowRatings, v.value)) l.add(v);
        }
        RateHistoryResponse res = st(RateHistoryResponse.class, OK);
        res.Total = l.size();
        List<Vote> pg = page(l, r.LastRateId);
        res.RateHistory = new RateHistory[pg.size()];
        for (int i = 0; i < pg.size(); i++) {
            Vote v = pg.get(i);
            RateHistory h = new RateHistory();
            h.Id = v.id;
            h.User = publicUser(v.photo.owner);
            h.Thumb = shown(v.photo) ? image(v.photo, true) : new Image();
            h.RateHistoryDate = ticks(v.at);
            h.Rating = v.value > 0 ? (float) v.value : null;
            h.Status = v.value == 0 ? ERatingStatus.SKIPPED : v.value < 0 ? ERatingStatus.REPORTED : ERatingStatus.OK;
            res.RateHistory[i] = h;
        }
        return res;
    }

    ClearRateHistoryResponse clearHistory(Account a) {
        for (Vote v : votes) if (v.rater == a) v.raterCleared = true;
        return st(ClearRateHistoryResponse.class, OK);
    }

    /** How many times the account gave each value: 1..10, 0 (skipped) and -1 (reported). */
    RateStatisticsResponse statistics(Account a) {
        Map<Integer, Integer> by = new TreeMap<>();
        for (Vote v : votes) if (v.rater == a && !v.raterCleared) by.merge(v.value, 1, Integer::sum);
        RateStatisticsResponse res = st(RateStatisticsResponse.class, OK);
        res.Rating = new Rating[by.size()];
        int i = 0;
        for (Map.Entry<Integer, Integer> e : by.entrySet()) {
            Rating x = new Rating();
            x.RatingValue = e.getKey();
            x.RatingVotes = e.getValue();
            res.Rating[i++] = x;
        }
        return res;
    }

    // ---- locations, update, donation ----

    CountryLookupResponse countryLookup() {
        CountryLookupResponse res = st(CountryLookupResponse.class, OK);
        res.CountryAndCities = locations;
        return res;
    }

    NearestLocationByLatLongResponse nearest(Double lat, Double lng) {
        if (lat == null || lng == null) return st(NearestLocationByLatLongResponse.class, LOCATION_NOT_FOUND);
        City best = null;
        double bestDist = Double.MAX_VALUE;
        for (CountryAndCities c : locations)
            for (City x : c.City) {
                Location l = x.Geometry.Location;
                double p1 = Math.toRadians(lat), p2 = Math.toRadians(l.Latitude);
                double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                        + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(l.Longitude - lng) / 2), 2);
                if (h < bestDist) {
                    bestDist = h;
                    best = x;
                }
            }
        if (best == null) return st(NearestLocationByLatLongResponse.class, LOCATION_NOT_FOUND);
        NearestLocationByLatLongResponse res = st(NearestLocationByLatLongResponse.class, OK);
        res.City = best;
        res.Country = countryOf(best.Id);
        return res;
    }

    static int compareVersions(String x, String y) {
        String[] a = x.split("\\."), b = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int d = Integer.compare(i < a.length ? Integer.parseInt(a[i].trim()) : 0, i < b.length ? Integer.parseInt(b[i].trim()) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    String updateFileName() { return "rateme-" + newestVersion + ".apk"; }

    /** The update package the stand-in serves (it has no real build of a newer app to give). */
    byte[] updateFile(String name) {
        if (!updateFileName().equals(name)) throw new HttpStatus(404);
        return ("Stand-in update package, version " + newestVersion + "\n").getBytes(StandardCharsets.UTF_8);
    }

    UpdateResponse update(String version) {
        if (blank(version)) return st(UpdateResponse.class, ERROR);
        boolean older = compareVersions(newestVersion, version) > 0;
        UpdateResponse res = st(UpdateResponse.class, older ? CAN_UPDATED : OK);
        res.Version = newestVersion;
        if (older) {
            res.FileName = updateFileName();
            res.Length = updateFile(res.FileName).length;
        }
        return res;
    }

    /** No purchase token can be verified here (that needs Google Play's servers), so none is accepted. */
    DonationResponse donation(GooglePlayDonationRequest r) {
        return st(DonationResponse.class, ERROR);
    }
}
