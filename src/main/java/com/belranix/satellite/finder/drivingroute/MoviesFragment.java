/*
 * Shows a grid of promotional entries, each a short label with a drawable, and when one is tapped
 * asks the user whether to open that entry's store page. onCreateView fills MyList, hands it to
 * PromotionAdapter, and attaches a click listener that switches on the tapped item's label to pick
 * a full title and a URL. The listener writes the title into nameApp before calling openWebUrl,
 * which reads that field to build the dialog message, so the field must be set first. The URL
 * reaches the dialog's YES button as a captured parameter rather than through a field.
 */
package com.belranix.satellite.finder.drivingroute;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class MoviesFragment extends Fragment {

    /**
     * Backing list shared by the adapter and the click listener. A grid position is used directly
     * as an index into it, so the order of the add calls in onCreateView decides which label a tap
     * produces.
     */
    ArrayList<PromotionListItem> MyList;
    GridView gridViewApp;
    /**
     * Full title of the most recently tapped entry. It is written just before openWebUrl runs and
     * read while the dialog is built, and it stays null until the first recognised tap.
     */
    String nameApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_all_promotion_applications, container, false);

        // A fresh list is built on every view creation, so recreating the view does not append
        // duplicate entries to an old list.
        MyList = new ArrayList<PromotionListItem>();
        gridViewApp = view.findViewById(R.id.gridview_apps);

        // Each label here is both the text shown in the grid and the key matched by the switch in
        // the click listener. Editing a label without editing its case string leaves that cell
        // doing nothing when tapped, because the switch has no default branch.
        MyList.add(new PromotionListItem("Tricky Bike S...", R.drawable.tricky_game));
        MyList.add(new PromotionListItem("Classic Ludo B...", R.drawable.ludo));
        MyList.add(new PromotionListItem("Horse Riding...", R.drawable.horse_riding));
        MyList.add(new PromotionListItem("Aeroplane Pilo...", R.drawable.airplane_flight));
        MyList.add(new PromotionListItem("Arabic City Ar...", R.drawable.arabic_city));
        MyList.add(new PromotionListItem("Archery Deer Hu...", R.drawable.archery));
        MyList.add(new PromotionListItem("Extreme Car Ra...", R.drawable.extreme_cr));
        MyList.add(new PromotionListItem("City Highway...", R.drawable.city_highway));
        MyList.add(new PromotionListItem("Real World Fo...", R.drawable.football_aa));
        MyList.add(new PromotionListItem("Gun Fire: Free..", R.drawable.gun_sniper_fire));
        MyList.add(new PromotionListItem("Horse Riding 2..", R.drawable.hore_b));
        MyList.add(new PromotionListItem("99% Impossible...", R.drawable.imposs));
        MyList.add(new PromotionListItem("Real Off-Road...", R.drawable.offraod_games));
        MyList.add(new PromotionListItem("Extreme Ricksh ...", R.drawable.extreme_icon));
        MyList.add(new PromotionListItem("Roman War lll...", R.drawable.roman_war));
        MyList.add(new PromotionListItem("Archery Hunti...", R.drawable.royle));
        MyList.add(new PromotionListItem("Speedy Wheels...", R.drawable.speedy_wheels));
        MyList.add(new PromotionListItem("Tractor Farmin...", R.drawable.tractor_farming));
        MyList.add(new PromotionListItem("Ninja Archery W..", R.drawable.ninja));
        MyList.add(new PromotionListItem("Shoot Hunter Fir...", R.drawable.shoot_hunter));
        MyList.add(new PromotionListItem("Wild Animal Sh...", R.drawable.wild_animal));
        MyList.add(new PromotionListItem("Zombie Dead Sh...", R.drawable.zombieshooter_icon));


        // The adapter receives the same list instance the listener reads, so cell positions and
        // list indices stay aligned. getActivity() supplies the context.
        gridViewApp.setAdapter(new PromotionAdapter(MyList, getActivity()));
        gridViewApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A String switch compares labels with equals, so each case must match its label
                // exactly, including trailing dots and spaces (the rickshaw entry has a space
                // before its dots). For example, tapping the third cell gives position 2, which
                // selects the third label added and runs its case. A label with no matching case
                // falls through silently, and nameApp keeps whatever it held before.
                switch (MyList.get(position).getAppName()) {
                    case "Tricky Bike S...":
                        // The title must be assigned before openWebUrl, because the dialog copies
                        // nameApp into its message when it is built. Each case follows this
                        // pattern.
                        nameApp = "Tricky Bike Speed Stunt Trail: Real Top Rider";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.bike.speed.stunttrail.racing.trick.free");
                        break;
                    case "Classic Ludo B...":
                        nameApp = "Classic Ludo Board Star 2018";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.ludo.flydice.real.king.challenging.match.free");
                        break;
                    case "Horse Riding...":
                        nameApp = "Horse Riding : Simulator";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.gamesclub.horseclimb.adventureriding.racingsimu");
                        break;
                    case "Aeroplane Pilo...":
                        nameApp = "Aeroplane Pilot Flight Simulation Aircraft Flying";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.modernpilot.strike.flyairplane.simulation.flight.free");
                        break;
                    case "Arabic City Ar...":
                        nameApp = "Arabic City Army Shooting War 3D";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.citysecret.elite.commando.agent.mission.war.snipergame");
                        break;
                    case "Archery Deer Hu...":
                        nameApp = "Archery Deer Hunting Game: Bow Hunter Wild Safari";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.junglearcher.hunting.master.survival.free");
                        break;
                    case "Extreme Car Ra...":
                        nameApp = "Extreme Car Racing Simulator: Furious Driving";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.drivefast.cityracing.traffic.superdrift.fever.free");
                        break;
                    case "City Highway...":
                        nameApp = "City Highway Traffic Racer: Heavy Speed";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.gamesclub.airborn.trafficstunt.nitro.contract.crazyrider");
                        break;
                    case "Real World Fo...":
                        nameApp = "Real World Football Star Cup League 2018";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.soccer.finalleague.penaltyhero.footballcup.free");
                        break;
                    case "Gun Fire: Free..":
                        nameApp = "Gun Fire: Free Sniper FPS Shooting Game";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.sniper.agentwarrior.shooting.army.assassin.free");
                        break;
                    case "Horse Riding 2..":
                        nameApp = "Horse Riding: Simulator 2";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.racingsimu.adventureriding.horseclimb.ponysuper");
                        break;
                    case "99% Impossible...":
                        nameApp = "99% Impossible Tracks Jeep Stunts";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.impossible.tracks.racer.midsky.parkingstunt.kids");
                        break;
                    case "Real Off-Road...":
                        nameApp = "Real Off-Road Euro Cargo Transport Truck Simulator";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.gamesclub.cargo.driverclimb.drivesimulator.highwayfree");
                        break;
                    case "Extreme Ricksh ...":
                        nameApp = "Extreme Rickshaw Cargo Transport";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.rickshaw.cargo.driver.simulator.tuk.tuktransport.legends.game");
                        break;
                    case "Roman War lll...":
                        nameApp = "Roman War lll: Rising Empire of Rome";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.empire.battle.agemedieval.war.hero.game");
                        break;
                    case "Archery Hunti...":
                        nameApp = "Archery Hunting Queen";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.girls.archer.battle.earth.arrow.warsurvival.freegame");
                        break;
                    case "Speedy Wheels...":
                        nameApp = "Speedy Wheels Sports Car Racing: Road Drift";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.lite.extreme.rally.speedwheel.roaddrift");
                        break;
                    case "Tractor Farmin...":
                        nameApp = "Tractor Farming Driver Simulator 2018";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.tractor.game.plowharvest.farming.driver.simulator.free");
                        break;
                    case "Ninja Archery W..":
                        nameApp = "Ninja Archery War: Superhero Assassin in Action";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.ninja.archeryhero.survival.battle.game");
                        break;
                    case "Shoot Hunter Fir...":
                        nameApp = "Shoot Hunter Fire Battle: Best FPS Shooting Game";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.army.commandoshooting.military.borderstrike.free");
                        break;
                    case "Wild Animal Sh...":
                        nameApp = "Wild Animal Shoot Hunter";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.forest.sniperjeep.beast.wildanimal.hunting.free");
                        break;
                    case "Zombie Dead Sh...":
                        nameApp = "Zombie Dead Strike: Waves Killer Hunter";
                        openWebUrl("https://play.google.com/store/apps/details?id=com.zombie.shootingtarget.sniper.frontierkiller.game");
                        break;
                }
            }
        });

        return view;
    }

    /**
     * Builds and shows a confirmation dialog for one store URL. Choosing YES sends an ACTION_VIEW
     * intent for the parsed URI, which lets the system pick an app to open it, and choosing NO
     * only closes the dialog. The parameter is final so the anonymous button listener can capture
     * it, and each dialog therefore keeps its own URL even if another entry is tapped later.
     */
    private void openWebUrl(final String inURL) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Because the dialog cannot be cancelled, the back key and taps outside it do not close
        // it, so the user must choose YES or NO.
        builder.setCancelable(false);
        builder.setTitle("Downlaod This");
        // The message is taken from nameApp at build time. Changing the field afterwards does not
        // alter a dialog that is already showing.
        builder.setMessage(nameApp);
        builder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The string is only parsed when YES is pressed, so nothing is parsed or
                        // launched if the user picks NO.
                        Uri uri = Uri.parse(inURL);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // startActivity is called on the fragment, so the fragment must still be
                        // attached to its activity when the button is pressed.
                        startActivity(intent);
                    }
                });
        // The empty listener is enough, because AlertDialog dismisses itself after any of its
        // buttons is clicked.
        builder.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // create() builds the dialog from the builder settings above, and show() displays it over
        // the grid.
        builder.create().show();
    }

}
