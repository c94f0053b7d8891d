/*
 * Lists the catalogs of one type chosen by the launching Intent. The "typeName", "typeid" and
 * "backBtnText" extras set the header, the query and the back button label. An empty adapter is
 * bound first, then an AsyncTask loads Catalog[] through CatalogApi.getCatalogByType in the
 * background and hands the result to the adapter on the UI thread. Tapping a row goes through
 * CatalogItemClickListener, using the header text as the catalog name.
 */
package com.fenvitix.android.tv4.v1;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitix.android.tv4.v1.serverapi.Catalog;
import com.fenvitix.android.tv4.v1.serverapi.CatalogApi;

public class SubCatalogActivity extends LoadingActivity {
	private ListAdapter<Catalog> adapter;
	private CatalogItemViewCreator catalogItemViewCreator;
	private String title;
	private String backBtnText;
	private int typeId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.subcatalog);
        title=this.getIntent().getStringExtra("typeName"); //获取传入的typeName的标题。
        TextView t=(TextView)this.findViewById(R.id.subcattitle);
        t.setText(title);


       // When no "typeid" extra is present, typeId is -1 and that value is still sent to
       // getCatalogByType.
       typeId=this.getIntent().getIntExtra("typeid", -1);//获取传入的typeid
       Button btn=(Button)this.findViewById(R.id.backbtn);
       btn.setOnClickListener(new BackButtonClickListener(this));
       backBtnText =this.getIntent().getStringExtra("backBtnText");
       btn.setText(backBtnText);
       ListView picList=(ListView)this.findViewById(R.id.subcatloglist);
       catalogItemViewCreator=new CatalogItemViewCreator(this);//每个节目的显示方式
       // Bound before the load starts, so the list stays empty until onPostExecute supplies data.
       adapter=new ListAdapter<Catalog>(this, catalogItemViewCreator);
       picList.setAdapter(adapter);
       new AsyncTask<Integer, Void, Catalog[]>() {

       	@Override
   		protected Catalog[] doInBackground(Integer... params) {
   			CatalogApi api=new CatalogApi();
   			return api.getCatalogByType(params[0], null);
   		}
       	
       	@Override
		protected void onPostExecute(Catalog[] result) {
			super.onPostExecute(result);
			// dismissDialog() is inherited from LoadingActivity and runs before the adapter
			// receives the result.
			dismissDialog();
			adapter.setData(result);
		}
       	@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
       }.execute(typeId);

       String catalogName =title;
       // Attached while the load may still be running; rows exist to click only after setData.
       picList.setOnItemClickListener(new CatalogItemClickListener(this,catalogName));

    }

}
