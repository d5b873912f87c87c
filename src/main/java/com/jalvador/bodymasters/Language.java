/*
 * Looks up a display string for a numeric index in the app's current language. On every call it
 * compares the shared MainActivity.LANGUAGE value against the EN and SA identifiers. LanguageText
 * serves screen labels and AlertText serves dialog titles, buttons and messages. Each has its own
 * index space. Because the language value is read again on each lookup, changing it switches all
 * later lookups with no other setup. An unknown index, or a language value matching neither
 * identifier, yields an empty string.
 */
package com.jalvador.bodymasters;

/**
 * Only static members are shown, so callers use the class name directly and never need an
 * instance.
 */
public class Language
{
	/**
	 * Identifiers
	 */
	static int EN = 1;					//English
	/**
	 * A value of 2 selects the second set of tables, which holds Arabic text; any other language
	 * value matches neither branch.
	 */
	static int SA = 2;					//Saudi Arabia

    /**
     * Tests the index against each constant with separate if statements, not else-if, so every
     * comparison runs even after a match. No index repeats within a branch, so the single match is
     * what gets returned. Both languages cover indexes 0 to 57, 60, 61 and 69.
     */
    public static String LanguageText(int index)
    {
    	// Starting from "" means a gap, a negative index or an unrecognised language all return an
    	// empty string rather than null.
    	String ret = "";

    	if(MainActivity.LANGUAGE == EN)
		{
			if(index == 0) ret = "Iron Peak";
			if(index == 1) ret = "Check In";
			if(index == 2) ret = "Weight Tracker";
			if(index == 3) ret = "Gallery";
			if(index == 4) ret = "Locations";
			if(index == 5) ret = "Partners";
			if(index == 6) ret = "About Us";
			if(index == 7) ret = "Share";
			if(index == 8) ret = "Connect";
			// The "\n\n" sequences put a blank line between the paragraphs when this text is
			// shown.
			if(index == 9) ret = "Iron Peak is the foremost chain of Health clubs in the Kingdom of Saudi Arabia. Currently operating 28 clubs with new clubs opening all the time.\n\nWe care about our members and have designed this app to help you keep up to date with whats happening in your clubs, where the latest Iron Peak clubs are, and also to keep track of your progress towards better health!";
			if(index == 10) ret = "Follow us on Twitter";
			if(index == 11) ret = "Find us on Facebook";
			if(index == 12) ret = "Visit our Website";
			if(index == 13) ret = "Send us a Message";

			if(index == 14) ret = "Check Out";
			if(index == 15) ret = "Date:";
			if(index == 16) ret = "In:";
			if(index == 17) ret = "Out:";
			if(index == 18) ret = "Duration:";

			if(index == 19) ret = "List";
			if(index == 20) ret = "Back";
			if(index == 21) ret = "Save";
			if(index == 22) ret = "YOUR WEIGHT";

			if(index == 23) ret = "KG";
			if(index == 24) ret = "Weight:";
			if(index == 25) ret = "No weights saved";

			if(index == 26) ret = "LIST BY YEAR";
			if(index == 27) ret = "LIST BY MONTH";
			if(index == 28) ret = "LIST ALL";

			if(index == 29) ret = "Region:";
			if(index == 30) ret = "City:";
			if(index == 31) ret = "Manager:";
			if(index == 32) ret = "Opening:";
			if(index == 33) ret = "Closing:";
			if(index == 34) ret = "Massage:";
			if(index == 35) ret = "Turkesh Bath:";
			if(index == 36) ret = "Internet";
			if(index == 37) ret = "Take me there";

			if(index == 38) ret = "Settings";
			if(index == 39) ret = "Language";
			if(index == 40) ret = "Social";
			if(index == 41) ret = "Allow Notifications";
			if(index == 42) ret = "Information to post";
			if(index == 43) ret = "Facebook";
			if(index == 44) ret = "Twitter";
			if(index == 45) ret = "Check In Automatically";
			if(index == 46) ret = "check-in";
			if(index == 47) ret = "check-out";
			if(index == 48) ret = "weight";
			if(index == 49) ret = "never";
			if(index == 50) ret = "ask";
			if(index == 51) ret = "automatic";
			if(index == 52) ret = "yes";
			if(index == 53) ret = "no";

			if(index == 54) ret = "You have checked in:";
			if(index == 55) ret = "date";
			if(index == 56) ret = "call";
			if(index == 57) ret = "Share location";

			// Indexes 58, 59 and 62 to 68 have no entry in either language, so asking for them
			// returns "".
			if(index == 60) ret = "Find us on Instagram";
			if(index == 61) ret = "Could not get location. Maybe Permission not granted";

			if(index == 69) ret = "Online services";
		}
    	else if(MainActivity.LANGUAGE == SA)
		{
			if(index == 0) ret = "آيرون بيك";
			if(index == 1) ret = "تسجيل الدخول";
			if(index == 2) ret = "تعقب الوزن";
			if(index == 3) ret = "صور";
			if(index == 4) ret = "مواقع";
			if(index == 5) ret = "شركاء";
			if(index == 6) ret = "من نحن";
			if(index == 7) ret = "شارك";
			if(index == 8) ret = "اتصل";
			if(index == 9) ret = "آيرون بيك هو السلسلة الاولى للنوادي الصحية في المملكة العربية السعودية. لدينا 28 ناد و بصدد إفتتاح المزيد مع مرور الوقت.نحن نهتم بأعضائنا لذا صممنا هذا التطبيق لمساعدتك على الاطلاع على كل ما يجري في النوادي وعلى كل مواقعنا الجديدة وأيضا لتتبع التقدم الذي تحرزه  نحو صحة أفضل!";

			if(index == 10) ret = "تابعنا على تويتر";
			if(index == 11) ret = "تجدنا في الفيسبوك";
			if(index == 12) ret = "زيارة موقعنا على الانترنت";
			if(index == 13) ret = "أرسل لنا رسالة";

			// Index 69 sits ahead of 14 in this branch, which changes nothing, because each index
			// is matched by value and not by position.
			if(index == 69) ret = "الخدمات الالكترونية";

			if(index == 14) ret = "المغادرة";
			if(index == 15) ret = "تاريخ:";
			if(index == 16) ret = "من:";
            if(index == 17) ret = "إلى:";
			if(index == 18) ret = "المدة:";

			if(index == 19) ret = "قائمة";
			if(index == 20) ret = "رجوع";
			if(index == 21) ret = "حفظ";
			if(index == 22) ret = "وزنك";
			if(index == 23) ret = "كلغ";
			if(index == 24) ret = "الوزن:";
			if(index == 25) ret = "لا أوزان محفوظة";

			if(index == 26) ret = "قائمة حسب السنة";
			if(index == 27) ret = "قائمة حسب الشهر";
			if(index == 28) ret = "قائمة جميع";

			if(index == 29) ret = "المنطقة:";
			if(index == 30) ret = "المدينة:";
			if(index == 31) ret = "المدير:";
			if(index == 32) ret = "الفتح";
			if(index == 33) ret = "إغلاق:";
			if(index == 34) ret = "تدليك:";
			if(index == 35) ret = "حمام تركي:";
			if(index == 36) ret = "إنترنت";
			if(index == 37) ret = "خذني هناك";

			if(index == 38) ret = "إعدادات";
			if(index == 39) ret = "لغة";
			if(index == 40) ret = "شبكة اجتماعية";
			if(index == 41) ret = "التبليغات";
			if(index == 42) ret = "نشر المعلومات";
			if(index == 43) ret = "الفيسبوك";
			if(index == 44) ret = "تويتر";
			if(index == 45) ret = "تسجيل الدخول تلقائيا";
			if(index == 46) ret = "الدخول";
			if(index == 47) ret = "المغادرة";
			if(index == 48) ret = "الوزن";
			if(index == 49) ret = "لا";
			if(index == 50) ret = "اطلب";
			if(index == 51) ret = "أوتوماتيكي";
			if(index == 52) ret = "نعم";
			if(index == 53) ret = "لا";

			if(index == 54) ret = "تسجيل الدخول في:";
			if(index == 55) ret = "تاريخ";
			if(index == 56) ret = "إتصل";
			if(index == 57) ret = "شارك الموقع";

			if(index == 60) ret = "تابعنا على إنستغرم";
			if(index == 61) ret = "لم نحصل على الموقع. تأكد من اعطاء الاذن";
		}

        // Only one branch ran, so ret holds at most one assignment from it.
        return ret;
    }
    
    /**
     * Uses the same independent-if scheme as LanguageText, but with a separate index space: 0 to
     * 12 in both languages. Index 0 gives the same title as LanguageText(0) in each language. Any
     * other index, or an unrecognised language, returns "".
     */
    public static String AlertText(int index)
    {
    	String ret = "";

    	if(MainActivity.LANGUAGE == EN)
		{
			if(index == 0) ret = "Iron Peak";
			if(index == 1) ret = "Ok";
			if(index == 2) ret = "Cancel";
			if(index == 3) ret = "Mail Sent. Thank you";
			if(index == 4) ret = "No Mail Account Found";
			if(index == 5) ret = "Please set up your mail account in order to contact us. Thank you";
			if(index == 6) ret = "Do you want to save the note?";
			if(index == 7) ret = "Do you want to post to Facebook?";
			if(index == 8) ret = "Do you want to post to Twitter?";

			if(index == 9) ret = "In order to enable notifications, please go to your iPhone settings/notifications/IronPeak and turn them on.Thank you";
			if(index == 10) ret = "Please upgrade iOS version to 6.0 or higher in order to share. Thank you";

			if(index == 11) ret = "Delete selected entry?";
			if(index == 12) ret = "Twitter Integration is not supported on this device.";
		}
    	else if(MainActivity.LANGUAGE == SA)
		{
			if(index == 0) ret = "آيرون بيك";
			if(index == 1) ret = "حسنا";
			if(index == 2) ret = "إلغاء";
			if(index == 3) ret = "إرسل البريد. شكرا";
			if(index == 4) ret = "لا يوجد حساب بريد";
			if(index == 5) ret = "يرجى إعداد حساب البريد الخاص بك من أجل الاتصال بنا. شكرا";
			if(index == 6) ret = "هل تريد حفظ الملاحظة؟";
			if(index == 7) ret = "هل تريد النشر على الفيسبوك؟";
			if(index == 8) ret = "هل تريد النشر على التويتر؟";
			if(index == 9) ret = "In order to enable notifications, please go to your iPhone settings/notifications/IronPeak and turn them on.Thank you";
			if(index == 10) ret = "Please upgrade iOS version to 6.0 or higher in order to share. Thank you";

			if(index == 11) ret = "هل تريد حذف المعلومات المحددة؟";
			if(index == 12) ret = " النشر على التويتر غير ممكن على هذا الجهاز";
		}

        // As in LanguageText, callers get "" and never null for an unmatched lookup.
        return ret;
    }
    
}
