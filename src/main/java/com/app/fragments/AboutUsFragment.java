/*
 * Shows a fixed about screen. A long block of styled text is built from an HTML string, and below
 * it a second text view holds a web address that opens in a browser when tapped. Nothing is loaded
 * or saved. The text lives in code, and only the layout resource and two view ids tie it to the
 * rest of the app. The address appears twice, as the shown text and inside the click handler, so
 * both must be changed together to keep the displayed and opened addresses the same.
 */
package com.app.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.marenhoos.R;

/**
 * Aboutus Screen
 */
public class AboutUsFragment extends Fragment {

    /**
     * Both fields point into the view inflated in onCreateView, so they are only meaningful after
     * that method has run.
     */
    TextView txt_content,txt_link;

    /**
     * Builds the whole screen in one pass: inflate the layout, fill the content text, style the
     * second view, attach its click handler, then return the root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Passing container still lets the layout's root parameters resolve against it.
        View view = inflater.inflate(R.layout.abouttus, container, false);
        // The cast requires txt_content in the abouttus layout to be a TextView; another view type
        // there fails here with ClassCastException. Tags such as h3, div, p and blockquote in the
        // string below become paragraph breaks and styled spans.
        txt_content = (TextView)view.findViewById(R.id.txt_content);
        // Html.fromHtml turns these tags into styled text; HTML entities such as &nbsp; render as
        // non-breaking spaces.
        txt_content.setText(Html.fromHtml("<h3><strong>About Us</strong></h3>" +
                        "<div><p>MarenHoos is a coptic phrase which means \"Let Us Praise\"." +
                        "hymnlibrary.example began as an idea in January of 2011 to Organize and create playlists for " +
                        "audio files that interested the user.  It originally began because of a great need for online " +
                        "organized database of all Audio of the coptic church.  hymnlibrary.example was then initiated to serve as " +
                        "a solution to organize, play, and share all Coptic Audio files.</p></div>" +

                        "<div><h4><strong>Our Faith</strong></h4>" +
                        "<p>Our faith was handed down to us from the Father, through the Logos, and by the Holy Spirit." +
                        " <i>\"For there are three that bear witness in heaven: the Father, the Word, and the Holy Spirit;" +
                        " and these three are one.\"</i> (1 John 5:7)&nbsp; After man sinned and was condemned to hell, " +
                        "there was no other way to save him than by offering an infinite and perfect redeemer to be " +
                        "sacrificed instead of him - our Lord Jesus Christ. Perfect in His humanity and perfect in His " +
                        "divinity, He died in flesh so that we may live forever after our passing. He then rose from the " +
                        "dead so that we can have a personal relationship with Him. We have become God's children that He " +
                        "bought with His priceless blood. </p>" +

                        "<p>Our faith is summarized in the Nicene Creed:</p>" +

                        "<blockquote><p>\"Truly, we believe in One God, God the Father, the Pantocrator, Who Created " +
                        " Heaven and earth, and of all things seen and unseen. We believe in one Lord, " +
                        "Jesus Christ, the Only-Begotten Son of God, Begotten of the Father before all ages.</p>" +

                        "<p>Light of Light; True God of True God; begotten, not created; of One Essence with the " +
                        "Father, by Whom all things were made. Who for us men and for our salvation came down from " +
                        "Heaven, and was incarnate of the Holy Spirit and of the Virgin Mary, and became man. " +
                        "He was crucified for us under Pontius Pilate. Suffered and was buried.</p>" +

                        "<p>He rose from the dead on the third day, according to the Scriptures. Ascended to the heavens, " +
                        "He sits at the right hand of His Father and He is coming again in His glory to judge the living and " +
                        "the dead; Whose Kingdom shall have no end.</p>" +

                        "<p>Yes we believe in the Holy Spirit, the Lord the Life-Giver, Who proceeds from the Father; " +
                        "Who with the Father and the Son is worshiped  and glorified, Who spoke by the prophets. " +
                        "And in one Holy, Catholic and Apostolic Church. We confess one baptism for the remission of sins.</p>" +
                        "<p>We look for the resurrection of the dead, and the life of the world to come. Amen.\"</p></blockquote></div>" +
                        "\t<div><h4><strong>Our Coptic Church</strong></h4>" +
                        "<p>Saint Mark, one of the Christ-appointed seventy apostles and writer of the earliest Gospel, came to Egypt " +
                        "ushering in the dawn of Christian faith. St. Mark arrived in Alexandria around the year 55 AD, and was " +
                        "martyred in the year 68 AD.&nbsp; In that short period, St. Mark was able to preach the Gospel, convert " +
                        "many people, and found the Church in Egypt. Since that time, Christianity spread like fire throughout the " +
                        "country. St. Mark gave Egypt a Gospel to live by, a Liturgy to pray with, and started a school (Alexandrian" +
                        " School of Theology) to ensure that the faith be kept pure and unblemished. As a result, the See of Alexandria " +
                        "was the leading source of authority in Christian Theology during the first four centuries AD (Until the " +
                        "Byzantine and the later Arab conquests). The famous School of Alexandria was home to great leaders in theology " +
                        "such as Saints Athanasius, Clement, Cyril, and Origin.</p>" +

                        "<p>Today, the Coptic Church is under the leadership of our Holy Father and Patriarch, His Holiness The Late " +
                        "Pope Shenouda III and His Holiness Pope Tawadrous II.&nbsp; Through his guidance, churches have been " +
                        "established all across the world.&nbsp; In North America, there are over 150 churches and more than 200 priests.&nbsp;" +
                        " In addition, he has established Theological Seminaries, Monasteries, colleges, schools, and youth centers.&nbsp;" +
                        " In his papacy, the church has experienced an unprecedented rate of expansion and growth. " +
                        "Through God's infinite grace, we hope that this service&nbsp; will be of benefit and continue to glorify God's holy name.</p>" +

                        "<p>For more information on the Coptic Church, please visit: " +
                        " </p>"));


        // This address is set as plain text, not through Html, so it gets no link styling of its
        // own. The color and click handler below give it the look and action of a link.
        txt_link = (TextView)view.findViewById(R.id.txt_link);
        txt_link.setText("http://copticchurch.net/topics/thecopticchurch/index.html");
        // An explicit color sets this view apart from the styled content above it.
        txt_link.setTextColor(Color.rgb(67, 80, 249));
        // The listener covers the whole view's bounds, not just the drawn characters.
        txt_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://copticchurch.net/topics/thecopticchurch/index.html";
                // ACTION_VIEW with an http Uri lets the system pick an app that handles web pages.
                // If none is installed, startActivity throws ActivityNotFoundException.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // startActivity on a fragment goes through its host activity, so the fragment must
                // still be attached when the click arrives.
                startActivity(browserIntent);
            }
        });
        // The fragment manager places this returned root into container.
        return view;
    }
}
