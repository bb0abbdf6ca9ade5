/*
 * Turns the server's rating statistics into a dialog on RateHistoryListView. On OK it sorts the
 * ratings with RatingValueComparator and builds a scrollable two-column table of rating and vote
 * count, with one row per rating under a bold header. It shows this in an AlertDialog unless the
 * activity is finishing. Other statuses, HTTP errors and connection failures raise a toast
 * instead, and every path ends by stopping the rate-history spinner.
 */
package com.cyleno.view;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.data.LanguageManager;
import app.graphics.ImageUtils;
import app.listeners.ButtonListener;
import app.listeners.DialogCancelListener;
import app.listeners.RatingValueComparator;
import app.util.ToastUtils;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.data_model.Enum.EPage;
import com.cyleno.data_model.Rating;
import com.cyleno.data_model.Response.RateStatisticsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Arrays;

public final class RateStatisticsCallback implements Callback<RateStatisticsResponse>
{
	public final RateHistoryListView rateHistoryView;
	
	@Override
	public final void onResponse(Call<RateStatisticsResponse> call, Response<RateStatisticsResponse> serverResponse)
	{
		if(serverResponse.isSuccessful())
		{
			switch(serverResponse.body().StatusCode)
			{
				case OK:
					Rating[] ratings = serverResponse.body().Rating;
					// The sort works in place on the response array, so the row order follows the
					// comparator. An empty array yields a table with only the header row.
					Arrays.sort(ratings, new RatingValueComparator());
					
					// The activity itself is the Context for the builder and for every view
					// created below.
					AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(rateHistoryView);
					dialogBuilder.setTitle(LanguageManager.getInstance().resources.getString(R.string.rateStatisticsTitle));
					
					// One LayoutParams instance of each kind is shared by all rows and cells. The
					// weight of 1 on cellParams splits each row's width equally between its two
					// cells.
					TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
					TableRow.LayoutParams cellParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1);
					
					ScrollView scroll = new ScrollView(rateHistoryView);
					scroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					TableLayout valueTable = new TableLayout(rateHistoryView);
					valueTable.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					
					//Header
					TableRow valueRow = new TableRow(rateHistoryView);
					// Only the header row gets top padding; the value rows use zero top padding.
					valueRow.setPadding(15, 15, 15, 0);
					valueRow.setLayoutParams(rowParams);
					TextView valueCell = new TextView(rateHistoryView);
					valueCell.setLayoutParams(cellParams);
					valueCell.setBackgroundResource(R.drawable.valuecellborder);
					valueCell.setText(LanguageManager.getInstance().resources.getString(R.string.rateStatisticsRating));
					valueCell.setTypeface(null, Typeface.BOLD);
					valueCell.setGravity(Gravity.CENTER);
					valueRow.addView(valueCell);
					valueCell = new TextView(rateHistoryView);
					valueCell.setLayoutParams(cellParams);
					valueCell.setBackgroundResource(R.drawable.valuecellborder);
					valueCell.setText(LanguageManager.getInstance().resources.getString(R.string.rateStatisticsCount));
					valueCell.setTypeface(null, Typeface.BOLD);
					valueCell.setGravity(Gravity.CENTER);
					valueRow.addView(valueCell);
					valueTable.addView(valueRow);
					
					//Values
					for(Rating rating : ratings)
					{
						valueRow = new TableRow(rateHistoryView);
						valueRow.setPadding(15, 0, 15, 0);
						valueRow.setLayoutParams(rowParams);
						View cellView;
						TextView ratingValue = null;
						// The int cast truncates toward zero. So case 0 covers every value
						// strictly between -1 and 1, and both 0.7 and -0.5 show as skipped. Case
						// -1 covers values above -2 down to -1, such as -1.4. Both cases use a
						// text cell.
						switch((int) rating.RatingValue)
						{
							case 0:
								ratingValue = new TextView(rateHistoryView);
								cellView = ratingValue;
								cellView.setLayoutParams(cellParams);
								cellView.setBackgroundResource(R.drawable.valuecellborder);
								ratingValue.setText(LanguageManager.getInstance().resources.getString(R.string.rateStatisticsSkipped));
								break;
							case -1:
								ratingValue = new TextView(rateHistoryView);
								cellView = ratingValue;
								cellView.setLayoutParams(cellParams);
								cellView.setBackgroundResource(R.drawable.valuecellborder);
								ratingValue.setText(LanguageManager.getInstance().resources.getString(R.string.rateStatisticsReported));
								break;
							default:
								// When ImageUtils.isApril1() returns true, any other rating gets
								// an image cell inside a FrameLayout, and ratingValue stays null.
								if(ImageUtils.isApril1())
								{
									float scale = ApplicationLoader.applicationContext.get().getResources().getDisplayMetrics().density;
									FrameLayout frameLayout = new FrameLayout(rateHistoryView);
									cellView = frameLayout;
									cellView.setBackgroundResource(R.drawable.valuecellborder);
									cellView.setLayoutParams(cellParams);
									ImageView imageView = new ImageView(rateHistoryView);
									imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
									// This converts 50 dp to pixels with rounding. At density 2.0
									// it gives (int)(100 + 0.5) = 100 px, and at density 1.5 it
									// gives (int)(75 + 0.5) = 75 px.
									imageView.setMaxHeight((int) (50 * scale + 0.5f));
									// The drawable is chosen by the rounded rating, so 3.6 picks
									// the one for 4 and 3.4 the one for 3.
									imageView.setImageDrawable(ImageUtils.getSeekbarDrawable(Math.round(rating.RatingValue)));
									// The max height takes effect only when view bounds are
									// adjusted, and the image keeps its aspect ratio.
									imageView.setAdjustViewBounds(true);
									frameLayout.addView(imageView);
								}
								else
								{
									ratingValue = new TextView(rateHistoryView);
									cellView = ratingValue;
									cellView.setLayoutParams(cellParams);
									cellView.setBackgroundResource(R.drawable.valuecellborder);
									// The text path prints the raw number, so a rating of 4 shows
									// as 4.0.
									ratingValue.setText(String.valueOf(rating.RatingValue));
								}
						}
						valueRow.addView(cellView);
						valueCell = new TextView(rateHistoryView);
						valueCell.setLayoutParams(cellParams);
						valueCell.setBackgroundResource(R.drawable.valuecellborder);
						valueCell.setGravity(Gravity.CENTER_VERTICAL);
						// The vote count is centred vertically, so it sits at mid-height when an
						// image cell makes the row taller.
						valueCell.setText(String.valueOf(rating.RatingVotes));
						valueRow.addView(valueCell);
						valueTable.addView(valueRow);
					}
					scroll.addView(valueTable);
					dialogBuilder.setPositiveButton(LanguageManager.getInstance().resources.getString(R.string.rateStatisticsOk), new ButtonListener(1));
					dialogBuilder.setOnCancelListener(new DialogCancelListener(1));
					dialogBuilder.setView(scroll);
					
					AlertDialog rateStatisticsDialog = dialogBuilder.create();
					// If the activity is finishing, the dialog is built but never shown, because
					// the activity's window may no longer be valid.
					if(!rateHistoryView.isFinishing())
					{
						rateStatisticsDialog.show();
					}
					break;
				default:
					ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
					break;
			}
		}
		else
		{
			ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkError));
		}
		
		rateHistoryView.spinner.setLoading(false, EPage.RATE_HISTORY);
	}
	
	@Override
	public final void onFailure(Call<RateStatisticsResponse> call, Throwable exception)
	{
		ToastUtils.showToastMessage(Toast.LENGTH_SHORT, LanguageManager.getInstance().resources.getString(R.string.networkUnableToConnect));
		rateHistoryView.spinner.setLoading(false, EPage.RATE_HISTORY);
	}
	
	public RateStatisticsCallback (RateHistoryListView rateHistoryView)
	{
		this.rateHistoryView = rateHistoryView;
	}
}
