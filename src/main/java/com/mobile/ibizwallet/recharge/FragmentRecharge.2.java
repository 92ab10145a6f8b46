package com.mobile.ibizwallet.recharge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.cete.dynamicpdf.Color;
import com.cete.dynamicpdf.Document;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.Page;
import com.cete.dynamicpdf.PageOrientation;
import com.cete.dynamicpdf.PageSize;
import com.cete.dynamicpdf.TextAlign;
import com.cete.dynamicpdf.pageelements.Label;

import java.io.File;
import java.net.URLEncoder;

public class FragmentRecharge extends Fragment 
{
	private static Context contfrggrech;
	private String message;

	private void doRequestcomp(final String mob, final String msg) throws Exception 
	{

		final ProgressDialog progressdia = ProgressDialog.show(contfrggrech, "Sending Request!!!", "Please Wait...");
		new Thread()
		{
			private Handler grpmessageHandler2 = new Handler() 
			{
				@Override
				public void handleMessage(Message handlerMessage) 
				{
					super.handleMessage(handlerMessage);
					if (handlerMessage.what == 2) 
					{
						String recharge_ibizapi_link_api = "https://recharge-api.example/ReCharge/APIs.aspx?" + "Mob=<mobile_number>&message=<message>&source=ANDROID";
					
						// replace <message>, <mobile_number> here in the above api link
						String recharge_ibizapi_link = recharge_ibizapi_link_api.replaceAll("<message>", URLEncoder.encode(msg)).replaceAll("<mobile_number>", mob);
						String res = "";
						try 
						{
							res = CustomHttpClient.executeHttpGet(recharge_ibizapi_link);
						}
						catch (Exception e1) 
						{
							e1.printStackTrace();
						}
						System.out.println("res= " + res);
						progressdia.dismiss();
						String atsign2orm = "\n"+"------------------------"+"\n";
						String message3 = res.replace("</br>", atsign2orm);

						getInfoDialog(message3);
					}
				}
			};

			public void run() 
			{
				// short delay before the request is sent from the handler
				for (int i = 0; i < 300; i += 100) 
				{
					try 
					{
						sleep(100L);
					}
					catch (InterruptedException e1) 
					{
						e1.printStackTrace();
						break;
					}
				}

				Message comp = Message.obtain();
				comp.what = 2;
				Bundle componentbuss = new Bundle();
				componentbuss.putString("text", "done");
				comp.setData(componentbuss);
				grpmessageHandler2.sendMessage(comp);
			}
		}.start();
	}

	private void generatePDFFile20ttrech(String path, ModelClassLastTransaction modelClassLastTransaction) 
	{
		try 
		{
			System.out.println("filepath==" + path);

			Document pdfdocument = new Document();
			pdfdocument.setCreator("ExampleSoft");
			pdfdocument.setAuthor("ExampleSoft");
			pdfdocument.setTitle("pdf");

			// page
			Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30.0f);

			// Company Name

			Label ibizwallet = new Label("ExamplePay", 0, 00, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 30, TextAlign.CENTER, Color.a("blue"));
			page.getElements().add(ibizwallet);


			Label label = new Label("Transaction Receipt", 0, 60, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 16, TextAlign.CENTER);
			page.getElements().add(label);
			Label labelsymrecharge = new Label("--------------------------------", 0, 70, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 16, TextAlign.CENTER);
			page.getElements().add(labelsymrecharge);

			String content = "Txn. Id : "+modelClassLastTransaction.getTxnid();

			Label labelgettxnid = new Label(content, 0, 90, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(labelgettxnid);

			String dateformat="Date : "+modelClassLastTransaction.getDatetime();

			Label labelgetdat = new Label(dateformat, 0, 120, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(labelgetdat);

			String dealername=PreferenceManager.getDefaultSharedPreferences(contfrggrech).getString("un_name", "");
			String dealerna="Dealer Name : "+dealername;
			Label laberdealname = new Label(dealerna, 0, 150, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(laberdealname);

			String operator="Operator Name : "+modelClassLastTransaction.getOperator();
			Label labelopera = new Label(operator, 0, 180, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(labelopera);

			String incednti="Incentive : "+modelClassLastTransaction.getCommission();
			Label labellncentive = new Label(incednti, 0, 210, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(labellncentive);

			String amount="Amount : "+modelClassLastTransaction.getAmount();
			Label lablel = new Label(amount, 0, 240, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(lablel);

			String mobilenumber="Mobile No : "+modelClassLastTransaction.getMobileno();
			Label lableamount = new Label(mobilenumber, 0, 270, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
			page.getElements().add(lableamount);

			String statusRech="Status : "+modelClassLastTransaction.getStatus();

			Label labelStatus = new Label(statusRech, 0, 300, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(labelStatus);
			
			Label retailerInfo = new Label("Retailer Info", 0, 330, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 16, TextAlign.CENTER);
			page.getElements().add(retailerInfo);
			
			Label labelReteInfosym = new Label("--------------------------------", 0, 340, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 16, TextAlign.CENTER);
			page.getElements().add(labelReteInfosym);

			String retailerName="Name : "+dealername;

			Label labelRetName = new Label(retailerName, 0, 360, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(labelRetName);
			
			String retailermobno="Mobile No : "+Apputils.RECHARGE_REQUEST_MOBILENO;

			Label labelMobNo = new Label(retailermobno, 0, 390, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14, TextAlign.LEFT);
			page.getElements().add(labelMobNo);

			// adding elements to document

			pdfdocument.getPages().add(page);
			Log.e("filepath ", path);
			pdfdocument.draw(path);

			
				File filepa = new File(path);

				if (filepa.exists())
			{

					try
					{
					File fileWithinMyDir = new File(filepa.toString());
				Uri txt_uri = FileProvider.getUriForFile(contfrggrech, "com.mobile.ibizwallet.rechargenew.provider", fileWithinMyDir );
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						shareIntent.putExtra(Intent.EXTRA_STREAM, txt_uri);
						shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						shareIntent.setType("text/*");

						contfrggrech.startActivity(Intent.createChooser(shareIntent,"Share Receipt via"));
				}
				catch (Exception e)
				{
					Log.e("Exception Exception ", e.toString()+"");
				}
				}

		} catch (Exception e)
		{
			Log.e("Exception Exception 2 ", e.toString()+"");
			e.printStackTrace();
		}
	}

	private void updatebalance() 
	{
		try 
		{
			String recharge_androidapi_linkn = "https://recharge-api.example/ReCharge/AndroidApi.asmx/" + "Balance?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>";

			// replace <mob>, <pin>, <ApiAuthKey> here in the above api link
			String recharge_androidapi_link = recharge_androidapi_linkn.replaceAll("<mob>", Apputils.RECHARGE_REQUEST_MOBILENO).replaceAll("<pin>", Apputils.RECHARGE_REQUEST_PIN).replaceAll("<ApiAuthKey>", Apputils.getiIMEI(getActivity()));

			new DownloadBalance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recharge_androidapi_link);
		}
		catch (Exception e) 
		{
		}
	}

	private void updatenews() 
	{

		try 
		{
			String recharge_ibizapi_link_api = "https://recharge-api.example/ReCharge/APIs.aspx?" + "Mob=<mobile_number>&message=<message>&source=ANDROID";

			// replace <message>, <mobile_number> here in the above api link
			String recharge_ibizapi_link = recharge_ibizapi_link_api.replaceAll("<message>", URLEncoder.encode("news " + Apputils.RECHARGE_REQUEST_PIN)).replaceAll("<mobile_number>", Apputils.RECHARGE_REQUEST_MOBILENO);

			new DownloadNews().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, recharge_ibizapi_link);
		} catch (Exception e) 
		{
		}

	}


	public static void hideKeyboard() 
	{
		try 
		{
			InputMethodManager imm = (InputMethodManager) contfrggrech.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// use the decor view's window token to close the soft keyboard
			imm.hideSoftInputFromWindow(((Activity) contfrggrech).getWindow().getDecorView().getWindowToken(), 0);
		}
		catch (Exception e) 
		{
		}
	}


	}
