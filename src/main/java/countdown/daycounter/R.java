package countdown.daycounter;

public final class R {
    private R() {
    }

    public static final class array {
        public static int ar = 2130903040;
        public static int de = 2130903041;
        public static int en = 2130903042;
        public static int es = 2130903043;
        public static int fr = 2130903044;
        public static int hi = 2130903045;
        public static int pt = 2130903046;
        public static int ru = 2130903047;
        public static int tr = 2130903048;
        public static int zh = 2130903049;

        private array() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int ic_launcher_background = 2131099759;
        public static int purple_200 = 2131100424;
        public static int purple_500 = 2131100425;
        public static int purple_700 = 2131100426;
        public static int teal_200 = 2131100439;
        public static int teal_700 = 2131100440;
        public static int white = 2131100443;

        private color() {
        }
    }

    public static final class drawable {
        public static int arkaplanbaslik = 2131230843;
        public static int arkaplanbeyaz = 2131230844;
        public static int arkaplangri = 2131230845;
        public static int arti = 2131230846;
        public static int dil = 2131230881;
        public static int ekle = 2131230882;
        public static int geri = 2131230883;
        public static int ic_launcher_background = 2131230896;
        public static int ic_launcher_foreground = 2131230897;
        public static int kartbaslik = 2131230907;
        public static int logo2 = 2131230908;
        public static int menu = 2131230930;
        public static int menu2 = 2131230931;
        public static int sirala = 2131230985;
        public static int takvimalt = 2131230986;
        public static int tema1 = 2131230987;
        public static int tema2 = 2131230988;
        public static int tema3 = 2131230989;
        public static int tema4 = 2131230990;
        public static int tema5 = 2131230991;
        public static int tema6 = 2131230992;
        public static int tema7 = 2131230993;
        public static int tema8 = 2131230994;
        public static int tema9 = 2131230995;
        public static int xtema1 = 2131230999;
        public static int xtema2 = 2131231000;
        public static int xtema3 = 2131231001;
        public static int xtema4 = 2131231002;
        public static int xtema5 = 2131231003;
        public static int xtema6 = 2131231004;
        public static int xtema7 = 2131231005;
        public static int xtema8 = 2131231006;
        public static int xtema9 = 2131231007;

        private drawable() {
        }
    }

    public static final class id {
        public static int baslik = 2131296347;
        public static int basliksec = 2131296348;
        public static int constraintLayout = 2131296389;
        public static int constraintLayout2 = 2131296390;
        public static int constraintLayout3 = 2131296391;
        public static int constraintLayout4 = 2131296392;
        public static int dil = 2131296420;
        public static int dil1 = 2131296421;
        public static int dil10 = 2131296422;
        public static int dil2 = 2131296423;
        public static int dil3 = 2131296424;
        public static int dil4 = 2131296425;
        public static int dil5 = 2131296426;
        public static int dil6 = 2131296427;
        public static int dil7 = 2131296428;
        public static int dil8 = 2131296429;
        public static int dil9 = 2131296430;
        public static int dilgrubu = 2131296431;
        public static int ilkgerisayim = 2131296503;
        public static int imageView = 2131296505;
        public static int kart0 = 2131296516;
        public static int kart1 = 2131296517;
        public static int kart10 = 2131296518;
        public static int kart2 = 2131296519;
        public static int kart3 = 2131296520;
        public static int kart4 = 2131296521;
        public static int kart5 = 2131296522;
        public static int kart6 = 2131296523;
        public static int kart7 = 2131296524;
        public static int kart8 = 2131296525;
        public static int kart9 = 2131296526;
        public static int kaydet = 2131296527;
        public static int layout0 = 2131296530;
        public static int layout1 = 2131296531;
        public static int layout10 = 2131296532;
        public static int layout2 = 2131296533;
        public static int layout3 = 2131296534;
        public static int layout4 = 2131296535;
        public static int layout5 = 2131296536;
        public static int layout6 = 2131296537;
        public static int layout7 = 2131296538;
        public static int layout8 = 2131296539;
        public static int layout9 = 2131296540;
        public static int logo1 = 2131296550;
        public static int logo2 = 2131296551;
        public static int main = 2131296553;
        public static int mtnbaslik1 = 2131296589;
        public static int mtnbaslik10 = 2131296590;
        public static int mtnbaslik2 = 2131296591;
        public static int mtnbaslik3 = 2131296592;
        public static int mtnbaslik4 = 2131296593;
        public static int mtnbaslik5 = 2131296594;
        public static int mtnbaslik6 = 2131296595;
        public static int mtnbaslik7 = 2131296596;
        public static int mtnbaslik8 = 2131296597;
        public static int mtnbaslik9 = 2131296598;
        public static int mtndakika1 = 2131296599;
        public static int mtndakika10 = 2131296600;
        public static int mtndakika2 = 2131296601;
        public static int mtndakika3 = 2131296602;
        public static int mtndakika4 = 2131296603;
        public static int mtndakika5 = 2131296604;
        public static int mtndakika6 = 2131296605;
        public static int mtndakika7 = 2131296606;
        public static int mtndakika8 = 2131296607;
        public static int mtndakika9 = 2131296608;
        public static int mtngun1 = 2131296609;
        public static int mtngun10 = 2131296610;
        public static int mtngun2 = 2131296611;
        public static int mtngun3 = 2131296612;
        public static int mtngun4 = 2131296613;
        public static int mtngun5 = 2131296614;
        public static int mtngun6 = 2131296615;
        public static int mtngun7 = 2131296616;
        public static int mtngun8 = 2131296617;
        public static int mtngun9 = 2131296618;
        public static int mtnsaat1 = 2131296619;
        public static int mtnsaat10 = 2131296620;
        public static int mtnsaat2 = 2131296621;
        public static int mtnsaat3 = 2131296622;
        public static int mtnsaat4 = 2131296623;
        public static int mtnsaat5 = 2131296624;
        public static int mtnsaat6 = 2131296625;
        public static int mtnsaat7 = 2131296626;
        public static int mtnsaat8 = 2131296627;
        public static int mtnsaat9 = 2131296628;
        public static int mtnsaniye1 = 2131296629;
        public static int mtnsaniye10 = 2131296630;
        public static int mtnsaniye2 = 2131296631;
        public static int mtnsaniye3 = 2131296632;
        public static int mtnsaniye4 = 2131296633;
        public static int mtnsaniye5 = 2131296634;
        public static int mtnsaniye6 = 2131296635;
        public static int mtnsaniye7 = 2131296636;
        public static int mtnsaniye8 = 2131296637;
        public static int mtnsaniye9 = 2131296638;
        public static int mtnzaman1 = 2131296639;
        public static int mtnzaman10 = 2131296640;
        public static int mtnzaman2 = 2131296641;
        public static int mtnzaman3 = 2131296642;
        public static int mtnzaman4 = 2131296643;
        public static int mtnzaman5 = 2131296644;
        public static int mtnzaman6 = 2131296645;
        public static int mtnzaman7 = 2131296646;
        public static int mtnzaman8 = 2131296647;
        public static int mtnzaman9 = 2131296648;
        public static int saatsec = 2131296742;
        public static int scrollView2 = 2131296752;
        public static int sil = 2131296773;
        public static int sirala = 2131296775;
        public static int siralama1 = 2131296776;
        public static int siralama2 = 2131296777;
        public static int siralama3 = 2131296778;
        public static int siralama4 = 2131296779;
        public static int siralamagrubu = 2131296780;
        public static int takvim1 = 2131296826;
        public static int takvim10 = 2131296827;
        public static int takvim2 = 2131296828;
        public static int takvim3 = 2131296829;
        public static int takvim4 = 2131296830;
        public static int takvim5 = 2131296831;
        public static int takvim6 = 2131296832;
        public static int takvim7 = 2131296833;
        public static int takvim8 = 2131296834;
        public static int takvim9 = 2131296835;
        public static int tarihsec = 2131296836;
        public static int tema1 = 2131296837;
        public static int tema2 = 2131296838;
        public static int tema3 = 2131296839;
        public static int tema4 = 2131296840;
        public static int tema5 = 2131296841;
        public static int tema6 = 2131296842;
        public static int tema7 = 2131296843;
        public static int tema8 = 2131296844;
        public static int tema9 = 2131296845;
        public static int temasec = 2131296846;
        public static int textView = 2131296854;
        public static int textView4 = 2131296855;
        public static int txtbaslik = 2131296884;
        public static int txtdakika1 = 2131296885;
        public static int txtdakika10 = 2131296886;
        public static int txtdakika2 = 2131296887;
        public static int txtdakika3 = 2131296888;
        public static int txtdakika4 = 2131296889;
        public static int txtdakika5 = 2131296890;
        public static int txtdakika6 = 2131296891;
        public static int txtdakika7 = 2131296892;
        public static int txtdakika8 = 2131296893;
        public static int txtdakika9 = 2131296894;
        public static int txtgun1 = 2131296895;
        public static int txtgun10 = 2131296896;
        public static int txtgun2 = 2131296897;
        public static int txtgun3 = 2131296898;
        public static int txtgun4 = 2131296899;
        public static int txtgun5 = 2131296900;
        public static int txtgun6 = 2131296901;
        public static int txtgun7 = 2131296902;
        public static int txtgun8 = 2131296903;
        public static int txtgun9 = 2131296904;
        public static int txtsaat = 2131296905;
        public static int txtsaat1 = 2131296906;
        public static int txtsaat10 = 2131296907;
        public static int txtsaat2 = 2131296908;
        public static int txtsaat3 = 2131296909;
        public static int txtsaat4 = 2131296910;
        public static int txtsaat5 = 2131296911;
        public static int txtsaat6 = 2131296912;
        public static int txtsaat7 = 2131296913;
        public static int txtsaat8 = 2131296914;
        public static int txtsaat9 = 2131296915;
        public static int txtsaniye1 = 2131296916;
        public static int txtsaniye10 = 2131296917;
        public static int txtsaniye2 = 2131296918;
        public static int txtsaniye3 = 2131296919;
        public static int txtsaniye4 = 2131296920;
        public static int txtsaniye5 = 2131296921;
        public static int txtsaniye6 = 2131296922;
        public static int txtsaniye7 = 2131296923;
        public static int txtsaniye8 = 2131296924;
        public static int txtsaniye9 = 2131296925;
        public static int txttarih = 2131296926;
        public static int txttema = 2131296927;
        public static int uygula = 2131296933;
        public static int yenikayit = 2131296953;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_anasayfa = 2131492892;
        public static int activity_baslangic = 2131492893;
        public static int activity_kayitduzenle = 2131492894;
        public static int activity_yenikayit = 2131492895;
        public static int dialog_layout = 2131492915;
        public static int dil_layout = 2131492916;
        public static int siralama_layout = 2131492980;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_background = 2131623937;
        public static int ic_launcher_foreground = 2131623938;
        public static int ic_launcher_round = 2131623939;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int gcm_defaultSenderId = 2131820619;
        public static int google_api_key = 2131820620;
        public static int google_app_id = 2131820621;
        public static int google_crash_reporting_api_key = 2131820622;
        public static int google_storage_bucket = 2131820623;
        public static int project_id = 2131820746;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_GeriSayımGünSayacı = 2131886634;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}
