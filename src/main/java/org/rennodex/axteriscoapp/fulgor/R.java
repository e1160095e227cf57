package org.rennodex.axteriscoapp.fulgor;

public final class R {
    public static final class animator {
        public static final int ani_facebook_ico=0x7f040000;
        public static final int flipping=0x7f040001;
        public static final int flipping2=0x7f040002;
        public static final int prova_translation=0x7f040003;
        public static final int twitter_ico_ani=0x7f040004;
    }
    public static final class array {
        public static final int datasourcetypelist=0x7f090000;
        public static final int defaultdatasources=0x7f090002;
        public static final int displaytypelist=0x7f090001;
        public static final int POITitolo=0x7f090003;
        public static final int POILat=0x7f090004;
        public static final int POILong=0x7f090005;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int iconeMore=0x7f0a0000;
        public static final int sizeTextFeedHomeFulgor=0x7f0a0001;
        public static final int week_top_margin=0x7f0a0002;
        public static final int week_left_margin=0x7f0a0003;
        public static final int cell_width=0x7f0a0004;
        public static final int cell_heigh=0x7f0a0005;
        public static final int cell_margin_top=0x7f0a0006;
        public static final int cell_margin_left=0x7f0a0007;
        public static final int cell_text_size=0x7f0a0008;
    }
    public static final class drawable {
        public static final int antaridi=0x7f020000;
        public static final int aquila=0x7f020001;
        public static final int arena=0x7f020002;
        public static final int arrow_month_left=0x7f020003;
        public static final int arrow_month_right=0x7f020004;
        public static final int talvizo=0x7f020005;
        public static final int barcellona=0x7f020006;
        public static final int base_numeri=0x7f020007;
        public static final int base_tabellone=0x7f020008;
        public static final int base_tabellone_live=0x7f020009;
        public static final int basesponsor=0x7f02000a;
        public static final int bback_iphone=0x7f02000b;
        public static final int bginfo=0x7f02000c;
        public static final int bgtooltop=0x7f02000d;
        public static final int biella=0x7f02000e;
        public static final int bologna=0x7f02000f;
        public static final int brescia=0x7f020010;
        public static final int button_border=0x7f020011;
        public static final int calendar_background=0x7f020012;
        public static final int calendar_background_5=0x7f020013;
        public static final int calendar_week=0x7f020014;
        public static final int calendar_week_2=0x7f020015;
        public static final int calendario=0x7f020016;
        public static final int casale=0x7f020017;
        public static final int classifica=0x7f020018;
        public static final int co_sponsor=0x7f020019;
        public static final int conad=0x7f02001a;
        public static final int credito=0x7f02001b;
        public static final int errea=0x7f02001c;
        public static final int f_more_credits=0x7f02001d;
        public static final int f_more_live=0x7f02001e;
        public static final int f_more_mappa=0x7f02001f;
        public static final int f_more_sponsor=0x7f020020;
        public static final int f_more_ultra=0x7f020021;
        public static final int f_more_video=0x7f020022;
        public static final int f_sec_sponsor=0x7f020023;
        public static final int ferentino=0x7f020024;
        public static final int fulgor=0x7f020025;
        public static final int fulgor_basesponsor=0x7f020026;
        public static final int fulgor_icona_114=0x7f020027;
        public static final int fulgor_logo_btrasp=0x7f020028;
        public static final int fulgor_logo_btrasp2=0x7f020029;
        public static final int fulgor_separatore_fuga=0x7f02002a;
        public static final int fulgor_squadra=0x7f02002b;
        public static final int fulgor_squadre=0x7f02002c;
        public static final int fulgor_tabellone_red=0x7f02002d;
        public static final int home_f=0x7f02002e;
        public static final int ic_launcher=0x7f02002f;
        public static final int icon=0x7f020030;
        public static final int im=0x7f020031;
        public static final int imola=0x7f020032;
        public static final int info=0x7f020033;
        public static final int integra=0x7f020034;
        public static final int jesi=0x7f020035;
        public static final int layout_bordo_bianco=0x7f020036;
        public static final int legadue=0x7f020037;
        public static final int legamberi=0x7f020038;
        public static final int legamberi_big=0x7f020039;
        public static final int live=0x7f02003a;
        public static final int ll=0x7f02003b;
        public static final int logo_f=0x7f02003c;
        public static final int logo_squadra_calendar=0x7f02003d;
        public static final int main_sponsor=0x7f02003e;
        public static final int mappa=0x7f02003f;
        public static final int media_partner=0x7f020040;
        public static final int more_f=0x7f020041;
        public static final int myphoto=0x7f020042;
        public static final int n=0x7f020043;
        public static final int napoli=0x7f020044;
        public static final int news_f=0x7f020045;
        public static final int orlandina=0x7f020046;
        public static final int photogallery=0x7f020047;
        public static final int pistoia=0x7f020048;
        public static final int placeholderfeed=0x7f020049;
        public static final int rotate=0x7f02004a;
        public static final int scafati=0x7f02004b;
        public static final int segnaposto_giocatori=0x7f02004c;
        public static final int sfondo_celle_news_home=0x7f02004d;
        public static final int sfondo_f=0x7f02004e;
        public static final int sfondo_giocatore=0x7f02004f;
        public static final int sfondo_news=0x7f020050;
        public static final int sfondo_news_evidenza=0x7f020051;
        public static final int sfondo_news_fulgor=0x7f020052;
        public static final int sfondo_player1=0x7f020053;
        public static final int sfondo_player2=0x7f020054;
        public static final int sfondo_player3=0x7f020055;
        public static final int sfondo_player4=0x7f020056;
        public static final int sfondo_tabellone=0x7f020057;
        public static final int sfondo_topbar=0x7f020058;
        public static final int share_fb=0x7f020059;
        public static final int share_twitter=0x7f02005a;
        public static final int shoe=0x7f02005b;
        public static final int sponsor=0x7f02005c;
        public static final int sponsor_fornitori=0x7f02005d;
        public static final int sponsor_istituzionali=0x7f02005e;
        public static final int torino=0x7f02005f;
        public static final int trapani=0x7f020060;
        public static final int trento=0x7f020061;
        public static final int trieste=0x7f020062;
        public static final int twitter=0x7f020063;
        public static final int typeb_calendar_today=0x7f020064;
        public static final int veroli=0x7f020065;
        public static final int verona=0x7f020066;
        public static final int videogallery=0x7f020067;
        public static final int vuoto=0x7f020068;
    }
    public static final class id {
        public static final int TAG_ID_CAT=0x7f0b0000;
        public static final int TAG_ID_CODICE=0x7f0b0001;
        public static final int TAG_ID_IMG=0x7f0b0002;
        public static final int ID_LIST_MENU_SECTION=0x7f0b0003;
        public static final int ScrollView01=0x7f0b0016;
        public static final int name=0x7f0b0018;
        public static final int nameLabel=0x7f0b0017;
        public static final int url=0x7f0b001a;
        public static final int urlLabel=0x7f0b0019;
        public static final int type=0x7f0b001c;
        public static final int typeLabel=0x7f0b001b;
        public static final int displaytype=0x7f0b001e;
        public static final int displaytypeLabel=0x7f0b001d;
        public static final int row_layout=0x7f0b001f;
        public static final int datasource_icon=0x7f0b0020;
        public static final int list_text=0x7f0b0021;
        public static final int list_checkbox=0x7f0b0023;
        public static final int description_text=0x7f0b0022;
        public static final int idThumbMainView=0x7f0b0004;
        public static final int idThumbImageContainer=0x7f0b0005;
        public static final int TAG_TAG_THUMBNAIL=0x7f0b0006;
        public static final int idThumbNailTxView=0x7f0b0007;
        public static final int idDettaglioArticolo=0x7f0b0008;
        public static final int idCarrelloActivity=0x7f0b0009;
        public static final int idModaleLogin=0x7f0b000a;
        public static final int idPdfReaderActivity=0x7f0b000b;
        public static final int apprecord_detail_container=0x7f0b000c;
        public static final int apprecord_list=0x7f0b000d;
        public static final int apprecord_detail=0x7f0b0024;
        public static final int layoutFulgorCalendar=0x7f0b000e;
        public static final int imageView2=0x7f0b000f;
        public static final int imageView3=0x7f0b0010;
        public static final int imageViewFugaSquadra=0x7f0b0011;
        public static final int calendar=0x7f0b0012;
        public static final int bLeftMonth=0x7f0b0015;
        public static final int tbMonth=0x7f0b0013;
        public static final int bRightMonth=0x7f0b0014;
        public static final int imageView1=0x7f0b0033;
        public static final int relativeLayout1=0x7f0b0032;
        public static final int LayoutFulgorContainer=0x7f0b0031;
        public static final int fulgor_rel_figurinaFlipper=0x7f0b0025;
        public static final int fulgor_figurina_score=0x7f0b0027;
        public static final int fulgor_rel_figurina=0x7f0b0026;
        public static final int brotate=0x7f0b002c;
        public static final int feed_text=0x7f0b002b;
        public static final int feed_updatetime=0x7f0b002a;
        public static final int fulgor_web_squadra=0x7f0b002f;
        public static final int fulgor_rel_figurina2=0x7f0b002e;
        public static final int brotate2=0x7f0b0030;
        public static final int imageViewGiocatore=0x7f0b002d;
        public static final int fulgor_rssfeed_listview_squadra=0x7f0b0043;
        public static final int textView1=0x7f0b0044;
        public static final int textView2=0x7f0b0045;
        public static final int textView3=0x7f0b0046;
        public static final int LayoutSponsor=0x7f0b003b;
        public static final int imageView4=0x7f0b003d;
        public static final int imageView6=0x7f0b003c;
        public static final int imageView5=0x7f0b003e;
        public static final int imageView7=0x7f0b003f;
        public static final int imageView8=0x7f0b0040;
        public static final int imageView9=0x7f0b0041;
        public static final int imageView_sponsor=0x7f0b0042;
        public static final int ImagePointSquadra1=0x7f0b0028;
        public static final int ImagePointSquadra2=0x7f0b0029;
        public static final int paginaWeb_social=0x7f0b0051;
        public static final int bshare_twitter=0x7f0b0052;
        public static final int bshare_facebook=0x7f0b0053;
        public static final int paginaWeb=0x7f0b0055;
        public static final int webViewLayout=0x7f0b0054;
        public static final int progressBar1=0x7f0b0056;
        public static final int feeddetailText=0x7f0b0058;
        public static final int TextView01=0x7f0b0059;
        public static final int feed_image=0x7f0b0057;
        public static final int button_layout=0x7f0b005a;
        public static final int buttonnews1=0x7f0b005b;
        public static final int buttonnews2=0x7f0b005c;
        public static final int buttonnews3=0x7f0b005d;
        public static final int rssfeed_listview=0x7f0b005e;
        public static final int sort=0x7f0b005f;
        public static final int secondText=0x7f0b0060;
        public static final int indicator=0x7f0b0061;
        public static final int pager=0x7f0b0062;
        public static final int rssfeed_listview_fulgor=0x7f0b0034;
        public static final int ImageView01=0x7f0b0035;
        public static final int LayoutSponsor1=0x7f0b0037;
        public static final int imageSponsorHome=0x7f0b0039;
        public static final int labelLog=0x7f0b0038;
        public static final int labelAggiornamento2=0x7f0b0048;
        public static final int RelativeLayout01=0x7f0b0047;
        public static final int imageViewsfondo_news_evidenza=0x7f0b003a;
        public static final int labelUltimeNews=0x7f0b0036;
        public static final int linearLayout1=0x7f0b0049;
        public static final int bLiveMore=0x7f0b004b;
        public static final int bSponsorMore=0x7f0b004a;
        public static final int bMappMore=0x7f0b004e;
        public static final int bUltraMore=0x7f0b004f;
        public static final int BInfoMore=0x7f0b004c;
        public static final int BVideoMore=0x7f0b004d;
        public static final int BLegamberi=0x7f0b0063;
        public static final int BConad=0x7f0b0064;
        public static final int BErrea=0x7f0b0065;
        public static final int BLega2=0x7f0b0066;
        public static final int BTalvizo=0x7f0b0067;
        public static final int BLL=0x7f0b0068;
        public static final int LayoutTabelloneFulgor=0x7f0b0069;
        public static final int LayoutTabelloneFulgor_ex=0x7f0b006a;
        public static final int imageViewSqadraCasa2=0x7f0b006b;
        public static final int imageViewPoint3=0x7f0b006c;
        public static final int ImageViewPoint2=0x7f0b006d;
        public static final int ImageViewSquadraFuori=0x7f0b006e;
        public static final int ImageViewPoint1=0x7f0b0070;
        public static final int TextViewSquadraCasa=0x7f0b0074;
        public static final int labelVS=0x7f0b0073;
        public static final int textViewSquadraFuori=0x7f0b0075;
        public static final int labelProssimaPartita=0x7f0b0076;
        public static final int labelQuarto=0x7f0b0077;
        public static final int ImageViewPoint1_2=0x7f0b006f;
        public static final int ImageViewPoint2_2=0x7f0b0072;
        public static final int ImageViewPoint3_2=0x7f0b0071;
        public static final int ImageViewPoint21=0x7f0b0078;
        public static final int ImageViewPoint22=0x7f0b0079;
        public static final int imageViewPoint23=0x7f0b007a;
        public static final int ImageViewPoint21_2=0x7f0b007b;
        public static final int ImageViewPoint22_2=0x7f0b007c;
        public static final int imageViewPoint23_2=0x7f0b007d;
        public static final int Button02=0x7f0b0086;
        public static final int LinearLayout01=0x7f0b0085;
        public static final int activity_article_web_view=0x7f0b0084;
        public static final int activity_article_frame_layout=0x7f0b0083;
        public static final int webLabelTitle=0x7f0b0082;
        public static final int bCancelWeb=0x7f0b0081;
        public static final int webDettaglioArtcioloTitle=0x7f0b007f;
        public static final int bAggiungiAMemoDett=0x7f0b007e;
        public static final int bAggiungiACarrelloDet=0x7f0b0080;
        public static final int bIndietroPaginaweb=0x7f0b0050;
        public static final int menuAgenda=0x7f0b0087;
        public static final int menuPlayToPlay=0x7f0b0088;
    }
    public static final class layout {
        public static final int activity_apprecord_detail=0x7f030000;
        public static final int activity_apprecord_list=0x7f030001;
        public static final int calendario_activity=0x7f030002;
        public static final int count_down=0x7f030003;
        public static final int datasourcedetails=0x7f030004;
        public static final int datasourcelist=0x7f030005;
        public static final int fragment_apprecord_detail=0x7f030006;
        public static final int fulgor_figurina_activity=0x7f030007;
        public static final int fulgor_home=0x7f030008;
        public static final int fulgor_home_2012=0x7f030009;
        public static final int fulgor_rssfeedadapter_palytoplay=0x7f03000a;
        public static final int fulgor_rssfeedadapter_squadra=0x7f03000b;
        public static final int fulgor_sponsor=0x7f03000c;
        public static final int fulgor_sponsor2=0x7f03000d;
        public static final int fulgor_sponsor3=0x7f03000e;
        public static final int fulgor_sponsor4=0x7f03000f;
        public static final int fulgor_sponsor5=0x7f030010;
        public static final int fulgor_sposnsor_nuovo=0x7f030011;
        public static final int fulgor_squadra_activity=0x7f030012;
        public static final int info_activity=0x7f030013;
        public static final int live_activity=0x7f030014;
        public static final int main=0x7f030015;
        public static final int main_tab_lay=0x7f030016;
        public static final int main_tab_lay_2012=0x7f030017;
        public static final int more=0x7f030018;
        public static final int pagina_web2_activity=0x7f030019;
        public static final int paginaweb=0x7f03001a;
        public static final int progress_dialog=0x7f03001b;
        public static final int rssfeedadapter_layout=0x7f03001c;
        public static final int rssfeedadapter_layout_2012=0x7f03001d;
        public static final int rssfeedadapter_layout_fulgorhome=0x7f03001e;
        public static final int rssfeedadapter_layout_fulgorhome_2012=0x7f03001f;
        public static final int rssfeedadapter_layout_image_big=0x7f030020;
        public static final int rssfeedreadera_news_activity=0x7f030021;
        public static final int rssfeedreaderactivity=0x7f030022;
        public static final int second=0x7f030023;
        public static final int shape=0x7f030024;
        public static final int simple_tabs=0x7f030025;
        public static final int sponsor_activity=0x7f030026;
        public static final int tabellone=0x7f030027;
        public static final int tabellone_2012=0x7f030028;
        public static final int webdetailtitlebar=0x7f030029;
        public static final int webtitlebar=0x7f03002a;
        public static final int webview=0x7f03002b;
        public static final int you_tube_activity=0x7f03002c;
    }
    public static final class menu {
        public static final int fulgoer_menu_calendar=0x7f0c0000;
    }
    public static final class raw {
    	public static final int fulgor=0x7f060000;
    	public static final int stadium=0x7f060001;
    }
    public static final class  string {

        /**
         * Application name.
         */
        public static final int app_name=0x7f070000;

        public static final int prefUtente = 0x7f070002;

        public static final int prefPasswd = 0x7f070001;

        public static final int prefLingua = 0x7f070003;

        public static final int prefMostraTuttiCataloghi = 0x7f070006;

        public static final int about_summary = 0x7f070007;

        public static final int prefAzienda=0x7f070005;

        public static final int prefIdSessione = 0x7f070004;

        public static final int about = 0x7f070019;

        public static final int pick = 0x7f07001b;

        public static final int pick_summary = 0x7f07001a;

        public static final int show = 0x7f07001d;

        public static final int show_summary = 0x7f07001c;

        public static final int hint = 0x7f07001e;

        public static final int error_config = 0x7f07001f;

        public static final int already_registered = 0x7f070020;

        public static final int gcm_registered = 0x7f070021;

        public static final int  gcm_unregistered=0x7f070022;

        public static final int gcm_message = 0x7f070023;


        public static final int gcm_error = 0x7f070024;

        public static final int gcm_recoverable_error = 0x7f070025;

        public static final int gcm_deleted = 0x7f070026;

        public static final int server_registering = 0x7f070027;

        public static final int server_registered = 0x7f070028;


        public static final int server_unregistered = 0x7f070029;

        public static final int server_register_error = 0x7f07002a;

        public static final int server_unregister_error = 0x7f07002b;

        public static final int options_register = 0x7f07002c;

        public static final int options_unregister = 0x7f07002d;

        public static final int options_clear = 0x7f07002e;

        public static final int options_exit = 0x7f07002f;

        public static final int search_hint = 0x7f070030;

        public static final int E = 0x7f070033;

        public static final int no = 0x7f070043;

        public static final int yes = 0x7f070042;

        public static final int remember_this_decision = 0x7f070041;

        public static final int plugin_message = 0x7f070040;

        public static final int launch_plugins = 0x7f07003f;

        public static final int empty_list = 0x7f07003c;

        public static final int option_not_available = 0x7f07003d;

        public static final int license = 0x7f07003e;

        public static final int menu_item_1 = 0x7f070044;


        public static final int menu_item_2 = 0x7f070045;

        public static final int menu_item_3 = 0x7f070046;

        public static final int menu_item_4 = 0x7f070047;

        public static final int menu_item_5 = 0x7f070048;

        public static final int menu_item_6 = 0x7f070049;

        public static final int menu_item_7 = 0x7f07004a;

        public static final int cancel = 0x7f07004b;

        public static final int connection_error_dialog = 0x7f07004e;

        public static final int connection_error_dialog_button1 = 0x7f07004f;

        public static final int connection_error_dialog_button2 = 0x7f070050;

        public static final int connection_error_dialog_button3 = 0x7f070051;

        public static final int connection_GPS_dialog_text = 0x7f070052;

        public static final int connection_GPS_dialog_button1 = 0x7f070053;

        public static final int connection_GPS_dialog_button2 = 0x7f070054;

        public static final int general_info_title = 0x7f070058;

        public static final int general_info_text = 0x7f070059;

        public static final int license_title = 0x7f070056;

        public static final int close_button = 0x7f070057;

        public static final int no_website_available = 0x7f070055;

        public static final int longitude = 0x7f07005a;

        public static final int latitude = 0x7f07005b;

        public static final int altitude = 0x7f07005c;

        public static final int speed = 0x7f07005d;

        public static final int accuracy = 0x7f07005e;

        public static final int gps_last_fix = 0x7f07005f;

        public static final int map_menu_normal_mode = 0x7f070060;

        public static final int map_menu_satellite_mode = 0x7f070061;

        public static final int map_menu_cam_mode = 0x7f070062;

        public static final int map_my_location = 0x7f070063;

        public static final int map_toggle_path_on = 0x7f070064;

        public static final int map_toggle_path_off = 0x7f070065;

        public static final int map_current_location_click= 0x7f070066;

        public static final int data_source_add= 0x7f070067;

        public static final int data_source_edit= 0x7f070068;

        public static final int data_source_delete= 0x7f070069;

        public static final int data_source_change_wikipedia= 0x7f07006a;

        public static final int data_source_change_twitter= 0x7f07006b;

        public static final int data_source_change_osm= 0x7f07006c;

        public static final int search_failed_notification = 0x7f07006d;

        public static final int search_active_1 = 0x7f07006f;

        public static final int search_active_2 = 0x7f070070;

        public static final int source_openstreetmap = 0x7f07006e;

        public static final int data_source_edit_err=0x7f07004c;

        public static final int data_source_delete_err=0x7f07004d;

        public static final int download_error =0x7f070071;

        public static final int download_received=0x7f070072;

        public static final int add_osm_menu= 0x7f070073;

        public static final int insert_osm_url= 0x7f070074;

        public static final int osm_max_object_menu= 0x7f070075;

        public static final int set_osm_max_object= 0x7f070076;

        public static final int location_not_found= 0x7f070077;

        public static final int refreshing = 0x7f070078;

        public static final int versione_app = 0x7f070079;

        public static final int NOME_SQUADRA=0x7f070014;

        public static final int CIRCLE_MARKER=0x7f07003a;

        public static final int NAVIGATION_MARKER=0x7f07003b;

        public static final int NW= 0x7f070038;

        public static final int OSM= 0x7f070039;

        public static final int SW=0x7f070036;

        public static final int W=0x7f070037;

        public static final int S=0x7f070035;

        public static final int SE=0x7f070034;

        public static final int NE=0x7f070032;

        public static final int N=0x7f070031;

        public static final int ID_APP=0x7f070015;

        public static final int NOME_MAIN_POI=0x7f070016;

        public static final int COORD_MAIN_POI=0x7f070017;

        public static final int SERVER_ID_GCM=0x7f070018;

        /**
         * Aggiunge il feed n.
         */
        public static final int ADD_NEWS_FEED_0=0x7f070008;
        /**
         * NewsFeed n.
         */
        public static final int ADD_NEWS_FEED_1 = 0x7f070009;
        /**
         * NewsFeed n.
         */
        public static final int ADD_NEWS_FEED_2 = 0x7f07000a;
        /**
         * NewsFeed n.
         */
        public static final int ADD_NEWS_FEED_3 = 0x7f07000b;
        /**
         * NomeFeed n.
         */
        public static final int ADD_NEWS_FEED_1_NOME = 0x7f07000c;
        public static final int ADD_NEWS_FEED_2_NOME = 0x7f07000d;
        /**
         * Feed n.
         */
        public static final int ADD_NEWS_FEED_3_NOME = 0x7f07000e;
        /**
         * ADD Feed calendario.
         */
        public static final int ADD_NEWS_FEED_CALENDARIO = 0x7f07000f;

        /**
         * ADD Feed Giocatori.
         */
        public static final int ADD_NEWS_FEED_GIOCATORI= 0x7f070010;

        /**
         * ADD configurazionee.
         */
        public static final int ADD_NEWS_FEED_CONFIG= 0x7f070011;

        /**
         * SPNSOR.
         */
        public static final int ADD_SPONSOR = 0x7f070012;

        /**
         * CLASSIFICA.
         */
        public static final int ADD_CLASSIFICA = 0x7f070013;
    }
    public static final class style {
        public static final int AppTheme=0x7f080001;

        public static final int AppBaseTheme=0x7f080000;

        public static final int Theme_fulgortheme=0x7f080003;

        public static final int Theme_lftheme=0x7f080004;

        public static final int TitlebarBackgroundStyle= 0x7f080002;

        public static final int CustomTabPageIndicator=0x7f080005;

        public static final int CustomTabPageIndicator_Text=0x7f080006;
    }
    public static final class xml {
        public static final int searchable=0x7f050000;
    }
}
